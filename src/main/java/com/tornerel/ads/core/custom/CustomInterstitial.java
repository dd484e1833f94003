package com.tornerel.ads.core.custom;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

import unnamed.InterstitialAdapter;

/**
 * Base of the interstitial network adapters that AdapterFactory creates.
 */
public abstract class CustomInterstitial extends InterstitialAdapter {

    /**
     * Hands context and line item to the base adapter and keeps nothing here.
     */
    public CustomInterstitial(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }
}
