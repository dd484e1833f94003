package com.tornerel.ads.core.api.ad;

import android.content.Context;

import unnamed.InterstitialAdManager;

/**
 * The app's interstitial ad of one ad unit.
 */
public class InterstitialAd extends InterstitialAdManager {

    /**
     * All loading and showing is inherited; this only passes the context on.
     */
    public InterstitialAd(Context context) {
        super(context);
    }
}
