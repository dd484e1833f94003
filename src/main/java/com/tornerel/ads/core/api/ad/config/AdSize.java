package com.tornerel.ads.core.api.ad.config;

/**
 * The size of an express ad, in dp.
 */
public class AdSize {

    private final float width;
    private final float height;

    /**
     * Both in dp; nothing checks them, so zero or negative values pass.
     */
    public AdSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
