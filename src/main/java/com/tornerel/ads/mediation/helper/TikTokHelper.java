package com.tornerel.ads.mediation.helper;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;

import java.util.List;

/**
 * Loads one Pangle ad for an adapter and reports its load, show, click and close to the adapter's
 * listener.
 */
public class TikTokHelper implements TTAdNative.LoadListener, TTAd.InteractionListener {

    private final AdListener mListener;
    private TTAd mAd;

    /**
     * One helper serves one adapter. The listener is kept for every callback.
     */
    public TikTokHelper(AdListener listener) {
        mListener = listener;
    }

    public static AdError getAdError(int code, String message) {
        return AdError.NO_FILL().appendError("Pangle " + code + ": " + message);
    }

    /**
     * Loads an ad of the TTAdNative type for the line item's network ad unit.
     */
    public void loadAd(Context context, ILineItem lineItem, int type) {
        // Each call replaces the ad kept by the previous load once the new one arrives.
        new TTAdNative(context).loadAd(lineItem.getNetworkAdUnitId(), type, 1, this);
    }

    /**
     * Null until onAdLoad has run, so callers must wait for the loaded callback.
     */
    public TTAd getAd() {
        return mAd;
    }

    @Override
    public void onError(int code, String message) {
        // Every Pangle load error is reported as no fill.
        mListener.onAdFailedToLoad(getAdError(code, message));
    }

    @Override
    public void onAdLoad(List<TTAd> ads) {
        // Keeps only the first ad, so the list must not be empty.
        mAd = ads.get(0);
        // Set before onAdLoaded so the adapter gets show, click and close events from its first
        // use.
        mAd.setInteractionListener(this);
        mListener.onAdLoaded();
    }

    @Override
    public void onAdShow() {
        mListener.onAdShown();
    }

    @Override
    public void onAdClicked() {
        mListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        mListener.onAdClosed();
    }
}
