package com.tornerel.ads.core.api.model;

/**
 * The ad formats of an ad unit and of its line items; the type number is the one the config
 * server and the events use.
 */
public enum AdType {
    /**
     * Type numbers run from 1 to 8 with no gaps. They must not change, because the server and the
     * events use them.
     */
    Banner(1, "Banner"),
    Interstitial(2, "Interstitial"),
    Native(3, "Native"),
    RewardedVideo(4, "RewardedVideo"),
    Splash(5, "Splash"),
    FeedList(6, "FeedList"),
    MixView(7, "MixView"),
    MixFullScreen(8, "MixFullScreen");

    private final int type;
    private final String name;

    AdType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * The format with this type number, or null for a number the SDK does not know.
     */
    public static AdType fromType(int type) {
        // A linear scan over eight values. It returns null rather than throwing, so callers must
        // check.
        for (AdType adType : values()) {
            if (adType.type == type) {
                return adType;
            }
        }
        return null;
    }
}
