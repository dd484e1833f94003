/*
 * Adds a skip callback to the old-API ad lifecycle callbacks.
 */
package com.tornerel.ads.core.api.listener;

public interface SplashAdListener extends AdListener {

    void onAdSkipped();
}
