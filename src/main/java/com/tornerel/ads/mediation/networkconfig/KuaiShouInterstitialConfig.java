/*
 * Carries a skip-thirty-second flag, read back through skipThirtySecond and set through the
 * Builder.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class KuaiShouInterstitialConfig implements INetworkConfig {
    private boolean skipThirtySecond;

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * False unless the builder's setter stored true, since a boolean field starts false.
     */
    public boolean skipThirtySecond() {
        return skipThirtySecond;
    }

    public static class Builder {
        private final KuaiShouInterstitialConfig config = new KuaiShouInterstitialConfig();

        public Builder setSkipThirtySecond(boolean skipThirtySecond) {
            config.skipThirtySecond = skipThirtySecond;
            return this;
        }

        /**
         * Hands back the one instance the builder made, so building twice yields the same object.
         */
        public KuaiShouInterstitialConfig build() {
            return config;
        }
    }
}
