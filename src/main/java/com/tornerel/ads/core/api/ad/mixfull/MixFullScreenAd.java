package com.tornerel.ads.core.api.ad.mixfull;

import android.content.Context;

import unnamed.MixFullAdManager;

/**
 * The app's mixed full-screen ad of one ad unit.
 */
public class MixFullScreenAd extends MixFullAdManager {

    /**
     * Only passes the context on; the behaviour comes from MixFullAdManager.
     */
    public MixFullScreenAd(Context context) {
        super(context);
    }
}
