/*
 * A config with no settings; its Builder just creates one empty instance and returns that same
 * instance from every build call.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class MobrainExpressFeedListConfig implements INetworkConfig {
    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final MobrainExpressFeedListConfig config = new MobrainExpressFeedListConfig();

        public MobrainExpressFeedListConfig build() {
            return config;
        }
    }
}
