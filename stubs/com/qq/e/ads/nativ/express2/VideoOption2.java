// Stand-in for the GDT (Tencent ads) SDK's VideoOption2: the video settings of a GDT 2.0 express ad, built with its Builder.
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {

    public static class Builder {
        public VideoOption2 build() {
            return new VideoOption2();
        }
    }
}
