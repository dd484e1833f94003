package com.tornerel.ads.core.api.model;

/**
 * The ad that a mediation network inside a line item actually served: its network, its ad unit
 * there and its eCPM.
 */
public class SecondaryLineItem {
    /**
     * Immutable. It describes what the mediation network served, which may differ from the line
     * item's own network.
     */
    private final Network network;
    private final String adUnitId;
    private final double eCPM;

    public SecondaryLineItem(Network network, String adUnitId, double eCPM) {
        this.network = network;
        this.adUnitId = adUnitId;
        this.eCPM = eCPM;
    }

    public Network getNetwork() {
        return network;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double geteCPM() {
        return eCPM;
    }
}
