/*
 * A FrameLayout whose setters, loadAd and isReady all forward to a BannerAdCore built with this
 * view. destroy releases the core, then empties the view.
 */
package com.tornerel.ads.core.api.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.newapi.AdListener;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.internal.adcore.BannerAdCore;

/**
 * The app's banner of one ad unit: a view that holds the loaded banner.
 */
public class BannerAdView extends FrameLayout {

    private final BannerAdCore mAdCore;

    public BannerAdView(Context context) {
        super(context);
        // The core is given this view along with the context and lives as long as the view.
        mAdCore = new BannerAdCore(context, this);
    }

    public void setAdUnitId(String adUnitId) {
        mAdCore.setAdUnitId(adUnitId);
    }

    public void setNetworkConfigs(NetworkConfigs networkConfigs) {
        mAdCore.setNetworkConfigs(networkConfigs);
    }

    public void setADListener(AdListener listener) {
        mAdCore.setAdListener(listener);
    }

    public void setAdSize(BannerAdSize adSize) {
        mAdCore.setBannerAdSize(adSize);
    }

    public void loadAd() {
        mAdCore.loadAd();
    }

    public boolean isReady() {
        return mAdCore.isReady();
    }

    public void destroy() {
        mAdCore.destroy();
        // Runs after the core is destroyed and removes every child view, so no stale banner stays
        // on screen.
        removeAllViews();
    }
}
