/*
 * Carries a GDTAppDownloadListener set through the fluent Builder. Each builder wraps one config
 * instance, so repeated build calls return the same object, and the listener stays null unless the
 * setter runs.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class GDTGlobalConfig implements INetworkConfig {
    private GDTAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final GDTGlobalConfig config = new GDTGlobalConfig();

        public Builder setAppDownloadListener(GDTAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        public GDTGlobalConfig build() {
            return config;
        }
    }
}
