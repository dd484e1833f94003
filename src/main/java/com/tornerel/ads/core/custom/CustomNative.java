package com.tornerel.ads.core.custom;

import android.content.Context;

import com.tornerel.ads.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.model.ILineItem;

import unnamed.NativeAdapter;

/**
 * Base of the native network adapters that AdapterFactory creates; keeps the layouts the ad manager
 * sets (at most one of them is not null).
 */
public abstract class CustomNative extends NativeAdapter {

    /**
     * Each setter below writes only its own field and leaves the other two as they are.
     */
    protected NativeAdLayout mNativeAdLayout;
    protected INativeAdLayoutPolicy mNativeAdLayoutPolicy;
    protected MultiStyleNativeAdLayout mMultiStyleNativeAdLayout;

    public CustomNative(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    public void setNativeAdLayout(NativeAdLayout nativeAdLayout) {
        mNativeAdLayout = nativeAdLayout;
    }

    /**
     * A bare null argument matches all three overloads and will not compile without a cast.
     */
    public void setNativeAdLayout(INativeAdLayoutPolicy nativeAdLayoutPolicy) {
        mNativeAdLayoutPolicy = nativeAdLayoutPolicy;
    }

    public void setNativeAdLayout(MultiStyleNativeAdLayout multiStyleNativeAdLayout) {
        mMultiStyleNativeAdLayout = multiStyleNativeAdLayout;
    }
}
