/*
 * Adds to BaseAdListener the video start and completion callbacks plus the reward outcome:
 * onRewarded carries the reward item, onRewardFailed only the line item.
 */
package com.tornerel.ads.core.api.listener.newapi.base;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.model.ILineItem;

public interface BaseRewardedVideoAdListener extends BaseAdListener {

    void onVideoStarted(ILineItem lineItem);

    void onVideoCompleted(ILineItem lineItem);

    void onRewarded(ILineItem lineItem, RewardedVideoAd.RewardItem rewardItem);

    void onRewardFailed(ILineItem lineItem);
}
