/*
 * Collects Pangle global settings: paid, title bar theme, notify and lock-screen page allowances,
 * multi-process support, a TTCustomController from the Pangle SDK and a TikTokAppDownloadListener.
 * The Builder creates one config up front. Each setter writes one field and returns the builder
 * for chaining, and build returns that same instance.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class TikTokGlobalConfig implements INetworkConfig {
    private boolean paid;
    /**
     * Kept as the raw int given; 0 when setTitleBarTheme is never called.
     */
    private int titleBarTheme;
    private boolean allowShowNotify;
    private boolean allowShowPageWhenScreenLock;
    private boolean supportMultiProcess;
    /**
     * Null unless set, as is appDownloadListener; the builder stores whatever reference it
     * receives.
     */
    private TTCustomController customController;
    private TikTokAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokGlobalConfig config = new TikTokGlobalConfig();

        public Builder setIsPaid(boolean paid) {
            config.paid = paid;
            return this;
        }

        public Builder setTitleBarTheme(int titleBarTheme) {
            config.titleBarTheme = titleBarTheme;
            return this;
        }

        public Builder setAllowShowNotify(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
            config.allowShowPageWhenScreenLock = allowShowPageWhenScreenLock;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder setCustomController(TTCustomController customController) {
            config.customController = customController;
            return this;
        }

        public Builder setAppDownloadListener(TikTokAppDownloadListener appDownloadListener) {
            config.appDownloadListener = appDownloadListener;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so setters called afterwards also
         * change it.
         */
        public TikTokGlobalConfig build() {
            return config;
        }
    }
}
