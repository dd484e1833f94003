/*
 * Carries an interrupt-video-play flag and a TikTokAppDownloadListener for express draw feeds, set
 * through the Builder in any order. The builder fills the single config it created and build
 * returns that instance. Unset values stay false and null.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class TikTokExpressDrawFeedListConfig implements INetworkConfig {
    private boolean canInterruptVideoPlay;
    private TikTokAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokExpressDrawFeedListConfig config = new TikTokExpressDrawFeedListConfig();

        public Builder setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
            config.canInterruptVideoPlay = canInterruptVideoPlay;
            return this;
        }

        public Builder setAppDownloadListener(TikTokAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public TikTokExpressDrawFeedListConfig build() {
            return config;
        }
    }
}
