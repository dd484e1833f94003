package com.tornerel.ads.core.api.ad.nativead;

import android.content.Context;

import unnamed.NativeAdManager;

/**
 * The app's native ad of one ad unit; getAdView gives the loaded ad's view.
 */
public class NativeAd extends NativeAdManager {

    /**
     * Only passes the context on; the behaviour comes from NativeAdManager.
     */
    public NativeAd(Context context) {
        super(context);
    }
}
