package com.tornerel.ads.core.api.tracker.contentinfo;

/**
 * What a format adapter tells the tracker about the ad it shows.
 */
public class AdContentInfo {

    /**
     * Whether an ad promotes an app.
     */
    public enum IsApp {
        YES, NO
    }

    /**
     * Untyped; it holds whatever network object the format adapter sets.
     */
    private Object networkAd;

    public void setNetworkAd(Object networkAd) {
        this.networkAd = networkAd;
    }

    public Object getNetworkAd() {
        return networkAd;
    }
}
