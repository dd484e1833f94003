package com.tornerel.ads.core.api.ad;

import android.content.Context;

import unnamed.InterstitialAd2;

/**
 * The app's interstitial ad of one ad unit.
 */
public class InterstitialAd extends InterstitialAd2 {

    public InterstitialAd(Context context) {
        super(context);
    }
}
