/*
 * Carries a VideoOption for this config type, set through the Builder. The Builder owns a single
 * config from its construction and returns it unchanged from build; if the setter is never called,
 * the option stays null.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.qq.e.ads.cfg.VideoOption;
import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class GDTInterstitial2_0Config implements INetworkConfig {
    private VideoOption videoOption;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final GDTInterstitial2_0Config config = new GDTInterstitial2_0Config();

        public Builder setVideoOption(VideoOption videoOption) {
            config.videoOption = videoOption;
            return this;
        }

        public GDTInterstitial2_0Config build() {
            return config;
        }
    }
}
