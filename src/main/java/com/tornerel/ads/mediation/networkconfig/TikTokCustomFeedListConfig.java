/*
 * Carries the TikTokAppDownloadListener for this feed list config. The Builder fills the one
 * instance it creates at construction and returns it from each build, so the listener is null
 * unless setAppDownloadListener ran.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class TikTokCustomFeedListConfig implements INetworkConfig {
    private TikTokAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokCustomFeedListConfig config = new TikTokCustomFeedListConfig();

        public Builder setAppDownloadListener(TikTokAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public TikTokCustomFeedListConfig build() {
            return config;
        }
    }
}
