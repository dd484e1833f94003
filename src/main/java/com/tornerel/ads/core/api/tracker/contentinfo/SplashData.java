package com.tornerel.ads.core.api.tracker.contentinfo;

/**
 * The content of a shown splash.
 */
public class SplashData extends AdContentInfo {
}
