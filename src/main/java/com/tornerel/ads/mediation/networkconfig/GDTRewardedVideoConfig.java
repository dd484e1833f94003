package com.tornerel.ads.mediation.networkconfig;

import com.qq.e.ads.cfg.VideoOption;
import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class GDTRewardedVideoConfig implements INetworkConfig {
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;

    public static Builder Builder() {
        return new Builder();
    }

    public VideoOption getVideoOption() {
        return videoOption;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public static class Builder {
        private final GDTRewardedVideoConfig config = new GDTRewardedVideoConfig();

        public Builder setVideoOption(VideoOption videoOption) {
            config.videoOption = videoOption;
            return this;
        }

        public Builder setMinVideoDuration(int minVideoDuration) {
            config.minVideoDuration = minVideoDuration;
            return this;
        }

        public Builder setMaxVideoDuration(int maxVideoDuration) {
            config.maxVideoDuration = maxVideoDuration;
            return this;
        }

        public GDTRewardedVideoConfig build() {
            return config;
        }
    }
}
