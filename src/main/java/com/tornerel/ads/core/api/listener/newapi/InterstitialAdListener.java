/*
 * Gives empty default bodies to the two video callbacks, so an implementer only has to write the
 * load, load failure, show, click and close methods.
 */
package com.tornerel.ads.core.api.listener.newapi;

import com.tornerel.ads.core.api.listener.newapi.base.BaseInterstitialAdListener;
import com.tornerel.ads.core.api.model.ILineItem;

/**
 * New-API interstitial listener; the video callbacks are optional.
 */
public interface InterstitialAdListener extends BaseInterstitialAdListener {

    @Override
    default void onVideoStarted(ILineItem lineItem) {
    }

    @Override
    default void onVideoCompleted(ILineItem lineItem) {
    }
}
