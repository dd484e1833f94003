// Stand-in for the GDT (Tencent ads) SDK's ADRewardListener: the reward callback of a unified interstitial.
package com.qq.e.ads.interstitial2;

import java.util.Map;

public interface ADRewardListener {

    void onReward(Map<String, Object> map);
}
