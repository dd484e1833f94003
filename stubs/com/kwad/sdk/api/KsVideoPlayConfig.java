// Stand-in for the KuaiShou ads SDK's KsVideoPlayConfig: how a full-screen ad plays, built with its Builder.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    /**
     * Every setting is ignored in this stub, unlike the real SDK, which applies them.
     */
    public static class Builder {
        public Builder showLandscape(boolean showLandscape) {
            return this;
        }

        public Builder skipThirtySecond(boolean skipThirtySecond) {
            return this;
        }

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
