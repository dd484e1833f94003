/*
 * Holds the VideoOption2 for GDT express feed lists, filled through a Builder. build returns the
 * very instance the Builder wrote to, so one Builder always yields the same config object.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.qq.e.ads.nativ.express2.VideoOption2;
import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class GDTExpress2_0FeedListConfig implements INetworkConfig {
    private VideoOption2 videoOption2;

    /**
     * Each call returns a fresh Builder with its own empty config.
     */
    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final GDTExpress2_0FeedListConfig config = new GDTExpress2_0FeedListConfig();

        public Builder setVideoOption2(VideoOption2 videoOption2) {
            config.videoOption2 = videoOption2;
            return this;
        }

        public GDTExpress2_0FeedListConfig build() {
            return config;
        }
    }
}
