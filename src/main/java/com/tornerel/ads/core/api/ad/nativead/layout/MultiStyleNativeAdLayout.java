package com.tornerel.ads.core.api.ad.nativead.layout;

/**
 * A set of native ad layouts of several styles.
 */
public class MultiStyleNativeAdLayout {
}
