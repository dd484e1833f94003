package com.tornerel.ads.core.api.ad.nativead.layout;

/**
 * Chooses the layout of each native ad.
 */
public interface INativeAdLayoutPolicy {
}
