package com.tornerel.ads.core.api.tracker.contentinfo;

/**
 * The content of a shown rewarded video: its duration and the network's ad mode (1 express, 2
 * interstitial).
 */
public class RewardedVideoData extends AdContentInfo {

    private long videoDuration;
    /**
     * 1 is express and 2 is interstitial. Other values are stored without a check.
     */
    private int adMode;

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }
}
