package com.tornerel.ads.core.api.model;

import java.util.Map;

/**
 * One network ad source of an ad unit, as adapters and listeners see it.
 */
public interface ILineItem {
    String getLineItemId();

    String getName();

    /**
     * The unit this line item belongs to.
     */
    IAdUnit getAdUnit();

    AdType getAdType();

    Network getNetwork();

    /**
     * The network's own ad unit id, distinct from getLineItemId.
     */
    String getNetworkAdUnitId();

    /**
     * The network's own settings for this line item (app id, placement id, ...).
     */
    Map<String, String> getServerExtras();

    /**
     * Replaces the configured eCPM with the one the network reported for the loaded ad.
     */
    void updateEcpm(double ecpm);

    /**
     * The token of the last rewarded show, or null.
     */
    String getTId();
}
