/*
 * Supplies empty defaults for click, video start, video completion and reward failure, so an
 * implementation must still write onAdLoaded, onAdFailedToLoad, onAdShown, onAdClosed and
 * onRewarded.
 */
package com.tornerel.ads.core.api.listener.newapi;

import com.tornerel.ads.core.api.listener.newapi.base.BaseRewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;

/**
 * New-API rewarded video listener; click, video and reward-failed callbacks are optional.
 */
public interface RewardedVideoAdListener extends BaseRewardedVideoAdListener {

    @Override
    default void onAdClicked(ILineItem lineItem) {
    }

    @Override
    default void onVideoStarted(ILineItem lineItem) {
    }

    @Override
    default void onVideoCompleted(ILineItem lineItem) {
    }

    @Override
    default void onRewardFailed(ILineItem lineItem) {
    }
}
