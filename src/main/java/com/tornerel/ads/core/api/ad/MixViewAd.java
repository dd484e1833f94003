package com.tornerel.ads.core.api.ad;

import android.content.Context;

import unnamed.MixViewAdManager;

/**
 * The app's mixed view ad of one ad unit: a banner, native or feed ad's view.
 */
public class MixViewAd extends MixViewAdManager {

    /**
     * All loading and showing is inherited; this only passes the context on.
     */
    public MixViewAd(Context context) {
        super(context);
    }
}
