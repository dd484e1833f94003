/*
 * Carries the TikTokAppDownloadListener for splash ads, set through the fluent Builder. The
 * builder owns one config from construction, the setter fills it, and build returns that same
 * instance.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class TikTokSplashConfig implements INetworkConfig {
    private TikTokAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokSplashConfig config = new TikTokSplashConfig();

        public Builder setAppDownloadListener(TikTokAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public TikTokSplashConfig build() {
            return config;
        }
    }
}
