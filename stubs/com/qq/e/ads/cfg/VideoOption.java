// Stand-in for the GDT (Tencent ads) SDK's VideoOption: the video settings of a GDT ad, built with its Builder.
package com.qq.e.ads.cfg;

public class VideoOption {

    private boolean autoPlayMuted;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            option.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
