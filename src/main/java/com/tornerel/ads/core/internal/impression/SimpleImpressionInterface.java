package com.tornerel.ads.core.internal.impression;

import android.view.View;

/**
 * Told by ImpressionTracker when the tracked view is first seen on screen.
 */
public interface SimpleImpressionInterface {
    /**
     * Gets the tracked view; ImpressionTracker calls this on every draw while the view is on
     * screen.
     */
    void recordImpression(View view);
}
