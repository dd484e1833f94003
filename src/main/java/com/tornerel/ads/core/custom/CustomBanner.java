package com.tornerel.ads.core.custom;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

import unnamed.BannerAdapter;

/**
 * Base of the banner network adapters that AdapterFactory creates.
 */
public abstract class CustomBanner extends BannerAdapter {

    /**
     * Hands context and line item to the base adapter and keeps nothing here.
     */
    public CustomBanner(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }
}
