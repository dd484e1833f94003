package com.tornerel.ads.core.api.ad.networkconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The network configs given to the SDK or to one ad, at most one of each class.
 */
public class NetworkConfigs {
    private final Map<Class<?>, INetworkConfig> configs = new HashMap<>();

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * The config of this class, or null when none was added.
     */
    public <T> T getConfig(Class<T> configClass) {
        // The lookup is by exact class, so a subclass instance is not found under its parent
        // class.
        return configClass.cast(configs.get(configClass));
    }

    public static class Builder {
        private final NetworkConfigs networkConfigs = new NetworkConfigs();

        public Builder addConfig(INetworkConfig config) {
            if (config != null) {
                // Keyed by runtime class, so a second config of the same class replaces the first.
                // A null config is skipped.
                networkConfigs.configs.put(config.getClass(), config);
            }
            return this;
        }

        public NetworkConfigs build() {
            return networkConfigs;
        }
    }
}
