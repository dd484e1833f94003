/*
 * Carries a VideoOption set through the fluent Builder. The Builder writes straight into the one
 * config it creates and hands that object back from every build call; the class itself exposes no
 * getter.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.qq.e.ads.cfg.VideoOption;
import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class GDTExpressFeedListConfig implements INetworkConfig {
    private VideoOption videoOption;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final GDTExpressFeedListConfig config = new GDTExpressFeedListConfig();

        public Builder setVideoOption(VideoOption videoOption) {
            config.videoOption = videoOption;
            return this;
        }

        public GDTExpressFeedListConfig build() {
            return config;
        }
    }
}
