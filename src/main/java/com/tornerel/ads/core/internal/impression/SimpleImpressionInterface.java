package com.tornerel.ads.core.internal.impression;

import android.view.View;

/**
 * Told when a tracked view was seen.
 */
public interface SimpleImpressionInterface {

    void recordImpression(View view);
}
