package com.tornerel.ads.core.api.tracker.custom;

/**
 * Registered with the SDK to receive its mediation events.
 */
public interface EventCallback {
    /**
     * Also receives close events (3003), even though they have no med_* name.
     */
    void onEvent(EventData eventData);
}
