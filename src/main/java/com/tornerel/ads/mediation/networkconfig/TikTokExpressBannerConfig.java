/*
 * Carries the TikTokAppDownloadListener for this express banner config. The Builder writes the
 * listener into the one config it created and returns that object from build; if the setter is
 * skipped, the listener is null.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class TikTokExpressBannerConfig implements INetworkConfig {
    private TikTokAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokExpressBannerConfig config = new TikTokExpressBannerConfig();

        public Builder setAppDownloadListener(TikTokAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public TikTokExpressBannerConfig build() {
            return config;
        }
    }
}
