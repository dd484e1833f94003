package com.tornerel.ads.core.api.tracker.contentinfo;

/**
 * The content of a shown splash ad: the network's ad object.
 */
public class SplashData {

    private Object networkAd;

    public void setNetworkAd(Object networkAd) {
        this.networkAd = networkAd;
    }
}
