/*
 * Holds a GDT VideoOption and app download listener for custom-rendered feed lists. The values are
 * set through a Builder whose build returns the same object it has been filling, so setter calls
 * made after build still change that config.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.qq.e.ads.cfg.VideoOption;
import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class GDTCustom2_0FeedListConfig implements INetworkConfig {
    private VideoOption videoOption;
    private GDTAppDownloadListener appDownloadListener;

    /**
     * A static method named Builder, called as GDTCustom2_0FeedListConfig.Builder(), where each
     * call starts a new config.
     */
    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final GDTCustom2_0FeedListConfig config = new GDTCustom2_0FeedListConfig();

        public Builder setVideoOption(VideoOption videoOption) {
            config.videoOption = videoOption;
            return this;
        }

        public Builder setAppDownloadListener(GDTAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public GDTCustom2_0FeedListConfig build() {
            return config;
        }
    }
}
