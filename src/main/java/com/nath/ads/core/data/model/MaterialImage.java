package com.nath.ads.core.data.model;

/**
 * An image of a fetched creative; type 0 is a creative image.
 */
public final class MaterialImage {

    /**
     * Unset fields stay 0 or null.
     */
    public int type;
    public String url;
}
