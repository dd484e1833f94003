/*
 * Carries the TikTokAppDownloadListener for this banner config, set through the fluent Builder.
 * The Builder fills one eagerly created instance and returns it from build; without the setter the
 * listener stays null.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class TikTokCustomBannerConfig implements INetworkConfig {
    private TikTokAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokCustomBannerConfig config = new TikTokCustomBannerConfig();

        public Builder setAppDownloadListener(TikTokAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public TikTokCustomBannerConfig build() {
            return config;
        }
    }
}
