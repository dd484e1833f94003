/*
 * A single enum constant acts as the analysis module's only instance. start only logs the app id,
 * channel and debug flag from the AnalysisConfig it is given. Callers fill that config through its
 * setters before passing it in.
 */
package com.fenvitro.unified.sdk.h;

import android.content.Context;

import unnamed.FenviTroLog;

/**
 * The unified SDK's analysis module, started once FenviTro has set up the other SDKs.
 */
public enum AnalysisManager {
    INSTANCE;

    public void start(Context context, AnalysisConfig config) {
        FenviTroLog.debug("AnalysisManager", "start appId: " + config.appId + ", channel: " + config.channel
                + ", debug: " + config.debugMode);
    }

    public static class AnalysisConfig {
        private String appId;
        private String channel;
        private boolean debugMode;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
        }
    }
}
