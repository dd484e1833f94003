package com.tornerel.ads.core.api.model;

/**
 * How an ad unit loads its line items, as the config server sets it.
 */
public class LoadMode {
    public enum Mode {
        WATERFALL,
        WORTH_FIRST,
        AUTO_LOAD
    }

    /**
     * Settings of the AUTO_LOAD mode.
     */
    public static class AutoLoadConfig {
    }

    private final Mode mode;
    /**
     * The cache-first flag as the server sets it, stored whatever the mode.
     */
    private final boolean useWaterfallCacheAdFirst;
    private final AutoLoadConfig autoLoadConfig;

    /**
     * Stored as given, with no null checks. autoLoadConfig may be null for modes other than
     * AUTO_LOAD.
     */
    public LoadMode(Mode mode, boolean useWaterfallCacheAdFirst, AutoLoadConfig autoLoadConfig) {
        this.mode = mode;
        this.useWaterfallCacheAdFirst = useWaterfallCacheAdFirst;
        this.autoLoadConfig = autoLoadConfig;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isUseWaterfallCacheAdFirst() {
        return useWaterfallCacheAdFirst;
    }

    public AutoLoadConfig getAutoLoadConfig() {
        return autoLoadConfig;
    }
}
