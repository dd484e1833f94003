package com.tornerel.ads.core.api.ad.nativead.layout;

/**
 * How a native ad is laid out: its style and the area that takes clicks.
 */
public class NativeAdLayout {

    private InteractiveArea interactiveArea;

    public static NativeAdLayout getLargeLayout() {
        // Returns a new layout on each call. Its interactive area is null until setInteractiveArea
        // is called.
        return new NativeAdLayout();
    }

    public NativeAdLayout setInteractiveArea(InteractiveArea interactiveArea) {
        this.interactiveArea = interactiveArea;
        return this;
    }
}
