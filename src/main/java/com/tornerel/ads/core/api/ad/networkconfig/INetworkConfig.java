package com.tornerel.ads.core.api.ad.networkconfig;

/**
 * A network's settings for the SDK or for one ad; NetworkConfigs holds them by class.
 */
public interface INetworkConfig {
}
