/*
 * Carries the TikTokAppDownloadListener for this interstitial config, set through the fluent
 * Builder. The builder owns a single config from the start, the setter writes into it, and build
 * returns that same object.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class TikTokCustomInterstitialConfig implements INetworkConfig {
    private TikTokAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokCustomInterstitialConfig config = new TikTokCustomInterstitialConfig();

        public Builder setAppDownloadListener(TikTokAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public TikTokCustomInterstitialConfig build() {
            return config;
        }
    }
}
