/*
 * Read-only holder of a VideoOption and a minimum and maximum video duration.
 */
package com.tornerel.ads.mediation.networkconfig;

import com.qq.e.ads.cfg.VideoOption;
import com.tornerel.ads.core.api.ad.networkconfig.INetworkConfig;

public class GDTRewardedVideoConfig implements INetworkConfig {
    private VideoOption videoOption;
    /**
     * With no constructor or setter in the class, a new instance reports 0 for both durations and
     * null for the option.
     */
    private int minVideoDuration;
    private int maxVideoDuration;

    public VideoOption getVideoOption() {
        return videoOption;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }
}
