package com.tornerel.ads.core.api.ad.config;

import android.view.View;

/**
 * What the app sets on an ad for its adapters, such as whether videos play muted.
 */
public class AdConfig {

    /**
     * Defaults: not muted, and every other field null until set.
     */
    private boolean muted;
    private AdSize expressAdSize;
    private View splashBottomView;
    private String splashTitle;
    private String splashDesc;
    /**
     * Holds the id of a Unity action, not a View like splashBottomView.
     */
    private String unitySplashBottomView;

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

    public void setSplashBottomView(View splashBottomView) {
        this.splashBottomView = splashBottomView;
    }

    public void setSplashTitle(String splashTitle) {
        this.splashTitle = splashTitle;
    }

    public void setSplashDesc(String splashDesc) {
        this.splashDesc = splashDesc;
    }

    /**
     * The id of the Unity action that gives the splash's bottom view.
     */
    public void setUnitySplashBottomView(String unitySplashBottomView) {
        this.unitySplashBottomView = unitySplashBottomView;
    }
}
