package com.tornerel.ads.core.api.ad.config;

/**
 * What the app sets on an ad for its adapters, such as whether videos play muted.
 */
public class AdConfig {

    private boolean muted;
    private AdSize expressAdSize;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public AdSize getExpressAdSize() {
        return expressAdSize;
    }

    public void setExpressAdSize(AdSize expressAdSize) {
        this.expressAdSize = expressAdSize;
    }
}
