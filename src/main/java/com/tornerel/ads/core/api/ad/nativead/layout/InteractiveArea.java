package com.tornerel.ads.core.api.ad.nativead.layout;

/**
 * The part of a native ad's view that takes clicks.
 */
public class InteractiveArea {

    /**
     * The whole view takes clicks.
     */
    public static InteractiveArea All() {
        // Returns a new instance on each call; the class holds no state.
        return new InteractiveArea();
    }
}
