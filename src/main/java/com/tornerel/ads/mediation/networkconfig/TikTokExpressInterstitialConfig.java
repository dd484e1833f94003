/*
 * Carries the TikTokAppDownloadListener for this express interstitial config. The fluent Builder
 * stores the listener in its one eagerly made config and returns that object from build; without
 * the setter the listener stays null.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class TikTokExpressInterstitialConfig implements INetworkConfig {
    private TikTokAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokExpressInterstitialConfig config = new TikTokExpressInterstitialConfig();

        public Builder setAppDownloadListener(TikTokAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public TikTokExpressInterstitialConfig build() {
            return config;
        }
    }
}
