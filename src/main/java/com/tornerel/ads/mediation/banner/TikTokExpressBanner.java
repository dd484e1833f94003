/*
 * Pangle express banner adapter that hands both loading and event reporting to a TikTokHelper
 * bound to this adapter's listener. The banner view is the network-rendered view of the ad the
 * helper loaded.
 */
package com.tornerel.ads.mediation.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomBanner;
import com.tornerel.ads.mediation.helper.TikTokHelper;

/**
 * Pangle express banner.
 */
public class TikTokExpressBanner extends CustomBanner {

    private final TikTokHelper mAd = new TikTokHelper(getListener());

    public TikTokExpressBanner(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    protected void loadAd() {
        mAd.loadAd(mContext, mLineItem, TTAdNative.TYPE_BANNER);
    }

    @Override
    protected View getAdView() {
        // Call only after a load succeeded, because getAd() stays null until onAdLoad runs.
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
