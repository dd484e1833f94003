/*
 * Carries the KuaiShouAppDownloadListener that hears of downloads, set through the fluent Builder.
 * The builder creates one config eagerly and every setter mutates it. build returns that same
 * instance, so if nothing is set the listener stays null.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class KuaiShouCustomFeedListConfig implements INetworkConfig {
    private KuaiShouAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final KuaiShouCustomFeedListConfig config = new KuaiShouCustomFeedListConfig();

        public Builder setAppDownloadListener(KuaiShouAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public KuaiShouCustomFeedListConfig build() {
            return config;
        }
    }
}
