/*
 * Lifecycle callbacks of one ad, from load or failure through show and click to close.
 */
package com.tornerel.ads.core.api.listener;

/**
 * Old-API ad callbacks.
 */
public interface AdListener {

    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();
}
