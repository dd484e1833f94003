package com.fenvitro.unified.antiaddiction.api;

import android.content.Context;

import unnamed.FenviTroLog;

/**
 * The game anti-addiction module: set up with the channel and debug mode, then inited with the app id.
 */
public class AntiAddiction {
    /**
     * One shared instance. init logs channel and debug mode as they are at that moment, so set
     * them first.
     */
    private static final AntiAddiction INSTANCE = new AntiAddiction();
    private String channel;
    private boolean debugMode;

    public static AntiAddiction getInstance() {
        return INSTANCE;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Only writes a debug log line.
     */
    public void init(Context context, String appId) {
        FenviTroLog.debug("GameAntiAddiction", "init appId: " + appId + ", channel: " + channel + ", debug: " + debugMode);
    }
}
