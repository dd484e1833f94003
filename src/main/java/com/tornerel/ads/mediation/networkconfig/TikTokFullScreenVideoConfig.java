/*
 * Carries the TikTokAppDownloadListener for full-screen video, set through the fluent Builder. The
 * builder creates one config at construction and the setter writes into it. build returns that
 * same object, so the listener stays null unless set.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class TikTokFullScreenVideoConfig implements INetworkConfig {
    private TikTokAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokFullScreenVideoConfig config = new TikTokFullScreenVideoConfig();

        public Builder setAppDownloadListener(TikTokAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public TikTokFullScreenVideoConfig build() {
            return config;
        }
    }
}
