/*
 * Splash adapter that hands loading to a TikTokHelper with the splash type. It serves the helper's
 * loaded ad both as the view to show and as the network ad object.
 */
package com.tornerel.ads.mediation.splash;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomSplash;
import com.tornerel.ads.mediation.helper.TikTokHelper;

/**
 * Pangle splash.
 */
public class TikTokSplash extends CustomSplash {

    /**
     * Field initializers run after the superclass constructor, so getListener() here gives the
     * listener that constructor left.
     */
    private final TikTokHelper mAd = new TikTokHelper(getListener());

    public TikTokSplash(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    protected void loadAd() {
        mAd.loadAd(mContext, mLineItem, TTAdNative.TYPE_SPLASH);
    }

    @Override
    protected View getAdView() {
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
