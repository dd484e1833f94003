package com.nath.ads.core.data.model;

/**
 * A tracker fired when playback reaches {@code progress} (0 to 1).
 */
public final class ProgressTracker {

    /**
     * A fraction of playback; for example 0.5 fires at the halfway point.
     */
    public float progress;
    public String url;
}
