/*
 * Carries four Pangle-prefixed global settings: a paid flag, a title bar theme number, a flag to
 * allow showing notify and a flag to allow showing a page when the screen is locked. The Builder
 * creates one config, and its four setters write into it in any order. build returns that same
 * instance.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class MobrainGlobalConfig implements INetworkConfig {
    private boolean panglePaid;
    /**
     * Passed through as given with no range check; stays 0 when the setter is not called.
     */
    private int pangleTitleBarTheme;
    private boolean pangleShowNotify;
    private boolean pangleShowPageWhenScreenLock;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final MobrainGlobalConfig config = new MobrainGlobalConfig();

        public Builder isPanglePaid(boolean panglePaid) {
            config.panglePaid = panglePaid;
            return this;
        }

        public Builder setPangleTitleBarTheme(int pangleTitleBarTheme) {
            config.pangleTitleBarTheme = pangleTitleBarTheme;
            return this;
        }

        public Builder allowPangleShowNotify(boolean pangleShowNotify) {
            config.pangleShowNotify = pangleShowNotify;
            return this;
        }

        public Builder allowPangleShowPageWhenScreenLock(boolean pangleShowPageWhenScreenLock) {
            config.pangleShowPageWhenScreenLock = pangleShowPageWhenScreenLock;
            return this;
        }

        public MobrainGlobalConfig build() {
            return config;
        }
    }
}
