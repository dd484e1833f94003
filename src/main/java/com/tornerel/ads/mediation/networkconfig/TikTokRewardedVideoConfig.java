/*
 * Carries the TikTokAppDownloadListener for rewarded video. The Builder writes it into the single
 * config created with the builder and returns that config from build; if the setter is not called,
 * the listener is null.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class TikTokRewardedVideoConfig implements INetworkConfig {
    private TikTokAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokRewardedVideoConfig config = new TikTokRewardedVideoConfig();

        public Builder setAppDownloadListener(TikTokAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public TikTokRewardedVideoConfig build() {
            return config;
        }
    }
}
