package com.tornerel.ads.core.api.ad.nativead.layout;

import android.content.Context;

/**
 * The native ad layout a Unity game asks for.
 */
public class UnityNativeAdLayout {

    public NativeAdLayout toNativeAdLayout(Context context) {
        // Always returns the large layout, whatever the context.
        return NativeAdLayout.getLargeLayout();
    }
}
