package com.tornerel.ads.core.api.model;

/**
 * The ad networks a line item can load from; the id is the one the config server and the events
 * use.
 */
public enum Network {
    /**
     * Id 0 is UNKNOWN. The ids must stay fixed, because the server and the events use them.
     */
    UNKNOWN(0, "Unknown"),
    GDT(1, "GDT"),
    KUAISHOU(2, "KuaiShou"),
    TOUTIAO(3, "TikTok"),
    MOBRAIN(4, "Mobrain"),
    BAIDU(5, "Baidu"),
    YKY(6, "Yky");

    private final int networkId;
    private final String networkName;

    Network(int networkId, String networkName) {
        this.networkId = networkId;
        this.networkName = networkName;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public static Network fromId(int networkId) {
        for (Network network : values()) {
            if (network.networkId == networkId) {
                return network;
            }
        }
        // Unknown ids map to UNKNOWN, never null, unlike AdType.fromType.
        return UNKNOWN;
    }
}
