package com.tornerel.ads.core.api.ad;

import android.content.Context;

import com.tornerel.ads.core.api.listener.newapi.SplashAdListener;

import unnamed.SplashAdManager;

/**
 * The app's splash ad of one ad unit.
 */
public class SplashAd extends SplashAdManager {

    public SplashAd(Context context) {
        super(context);
    }

    /**
     * Same as the inherited setAdListener, under the name BannerAdView also uses.
     */
    public void setADListener(SplashAdListener listener) {
        setAdListener(listener);
    }

    /**
     * Loads without showing; showAd shows it.
     */
    public void loadAdOnly() {
        loadAdForShow();
    }

    public void showAd() {
        showAdView();
    }
}
