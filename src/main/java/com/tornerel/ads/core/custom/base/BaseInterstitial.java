package com.tornerel.ads.core.custom.base;

import android.content.Context;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.InterstitialAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomInterstitial;

/**
 * Interstitial network adapter base. The network code reports to getAdListener(), which the
 * adapter routes to the mediator; the listener argument is not used for that.
 */
public abstract class BaseInterstitial extends CustomInterstitial {

    public BaseInterstitial(Context context, ILineItem lineItem, AdListener listener) {
        super(context, lineItem);
    }

    /**
     * Same object as getListener(), with no cast.
     */
    public AdListener getAdListener() {
        return getListener();
    }

    /**
     * The cast throws ClassCastException if the listener is not an InterstitialAdListener; a null
     * listener comes back as null.
     */
    public InterstitialAdListener getInterstitialAdListener() {
        return (InterstitialAdListener) getListener();
    }
}
