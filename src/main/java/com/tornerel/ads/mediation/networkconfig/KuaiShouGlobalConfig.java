/*
 * Carries one notification flag, set with the Builder's showNotification; an unset flag stays
 * false. Since build returns the builder's single instance, later builder calls still change a
 * config already handed out.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class KuaiShouGlobalConfig implements INetworkConfig {
    private boolean showNotification;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final KuaiShouGlobalConfig config = new KuaiShouGlobalConfig();

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public KuaiShouGlobalConfig build() {
            return config;
        }
    }
}
