/*
 * Banner size choices: two fixed sizes, a smart banner and UNKNOWN.
 */
package com.tornerel.ads.core.api.model;

public enum BannerAdSize {
    BANNER_320_50,
    BANNER_300_250,
    SMART_BANNER,
    UNKNOWN
}
