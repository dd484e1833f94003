/*
 * Pangle express native adapter in which a TikTokHelper loads one native-type ad and relays its
 * events to this adapter's listener. getAdView returns the network-rendered view and ignores the
 * context and layout it is given.
 */
package com.tornerel.ads.mediation.nativead;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomNative;
import com.tornerel.ads.mediation.helper.TikTokHelper;

/**
 * Pangle express native ad: the network renders the view, so no layout is used.
 */
public class TikTokExpressNative extends CustomNative {

    private final TikTokHelper mAd = new TikTokHelper(getListener());

    public TikTokExpressNative(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    protected void loadAd() {
        mAd.loadAd(mContext, mLineItem, TTAdNative.TYPE_NATIVE);
    }

    @Override
    protected View getAdView(Context context, NativeAdLayout layout) {
        // Call only after a load succeeded, because getAd() is null until then.
        return mAd.getAd().getAdView();
    }

    @Override
    public Object getNetworkAd() {
        return mAd.getAd();
    }

    @Override
    public void destroy() {
    }
}
