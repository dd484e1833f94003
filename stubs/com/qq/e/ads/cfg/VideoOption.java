// Stand-in for the GDT (Tencent ads) SDK's VideoOption: the video settings of a GDT ad, built with its Builder.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
