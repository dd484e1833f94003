package com.tornerel.ads.core.custom;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

import unnamed.SplashAdapter;

/**
 * Base of the splash network adapters that AdapterFactory creates.
 */
public abstract class CustomSplash extends SplashAdapter {

    /**
     * Hands context and line item to the base adapter and keeps nothing itself.
     */
    public CustomSplash(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }
}
