/*
 * Carries draw-feed settings: whether video play may be interrupted, a pause icon and its size as
 * plain ints, and a TikTokAppDownloadListener. The Builder creates one config and each of its four
 * setters writes a field. build returns that same instance; nothing in this class reads the fields
 * back.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class TikTokDrawFeedListConfig implements INetworkConfig {
    private boolean canInterruptVideoPlay;
    /**
     * Both ints are stored as given with no range check and stay 0 if their setters are not
     * called.
     */
    private int pauseIcon;
    private int pauseIconSize;
    private TikTokAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokDrawFeedListConfig config = new TikTokDrawFeedListConfig();

        public Builder setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
            config.canInterruptVideoPlay = canInterruptVideoPlay;
            return this;
        }

        public Builder setPauseIcon(int pauseIcon) {
            config.pauseIcon = pauseIcon;
            return this;
        }

        public Builder setPauseIconSize(int pauseIconSize) {
            config.pauseIconSize = pauseIconSize;
            return this;
        }

        public Builder setAppDownloadListener(TikTokAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public TikTokDrawFeedListConfig build() {
            return config;
        }
    }
}
