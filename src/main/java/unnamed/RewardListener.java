/*
 * Callbacks for a rewarded ad's outcome, keyed by the line item that showed it.
 */
package unnamed;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;

public interface RewardListener {

    void onRewarded(String lineItemKey, RewardedVideoAd.RewardItem rewardItem);

    void onRewardFailed(String lineItemKey);
}
