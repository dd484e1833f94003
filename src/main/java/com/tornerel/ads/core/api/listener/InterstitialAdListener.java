/*
 * Adds video start and completion callbacks to the old-API ad lifecycle.
 */
package com.tornerel.ads.core.api.listener;

public interface InterstitialAdListener extends AdListener {

    void onVideoStarted();

    void onVideoCompleted();
}
