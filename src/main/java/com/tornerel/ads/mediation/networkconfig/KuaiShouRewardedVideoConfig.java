/*
 * Carries a skip-thirty-second flag set through the Builder, with no getter in this class. build
 * returns the single instance the builder created, and the flag is false unless set.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class KuaiShouRewardedVideoConfig implements INetworkConfig {
    private boolean skipThirtySecond;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final KuaiShouRewardedVideoConfig config = new KuaiShouRewardedVideoConfig();

        public Builder setSkipThirtySecond(boolean skipThirtySecond) {
            config.skipThirtySecond = skipThirtySecond;
            return this;
        }

        public KuaiShouRewardedVideoConfig build() {
            return config;
        }
    }
}
