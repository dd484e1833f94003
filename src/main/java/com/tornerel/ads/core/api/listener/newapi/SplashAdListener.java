package com.tornerel.ads.core.api.listener.newapi;

import com.tornerel.ads.core.api.listener.newapi.base.BaseSplashAdListener;

/**
 * New-API listener of a splash ad.
 */
public interface SplashAdListener extends BaseSplashAdListener {
}
