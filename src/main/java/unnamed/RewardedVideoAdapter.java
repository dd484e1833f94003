package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;

/**
 * Rewarded video adapter: routes the network's callbacks to the mediator and makes the TId, the
 * token that goes with the reward.
 */
public abstract class RewardedVideoAdapter extends BaseAdAdapter {

    public RewardedVideoAdapter(Context context, ILineItem lineItem) {
        super(context, lineItem);
        mAdListener = new RewardedVideoAdListener() {
            @Override
            public void onAdLoaded() {
                notifyAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                notifyAdLoadFailed(adError);
            }

            @Override
            public void onAdShown() {
                notifyAdShown();
            }

            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }

            @Override
            public void onAdClosed() {
                notifyAdClosed();
            }

            @Override
            public void onVideoStarted() {
                ((RewardedVideoListener) mInnerAdListener).onVideoStarted(mLineItem.getLineItemId());
            }

            @Override
            public void onVideoCompleted() {
                ((RewardedVideoListener) mInnerAdListener).onVideoCompleted(mLineItem.getLineItemId());
            }

            @Override
            public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
                ((RewardedVideoListener) mInnerAdListener).onRewarded(mLineItem.getLineItemId(), rewardItem);
            }

            @Override
            public void onRewardFailed() {
                ((RewardedVideoListener) mInnerAdListener).onRewardFailed(mLineItem.getLineItemId());
            }
        };
    }

    protected abstract void show(Context context);

    public void innerShow(Activity activity) {
        show(activity);
    }

    /**
     * The encrypted request of this line item, handed to the app with the reward.
     */
    public String getTId() {
        return RemoteConfigManager.getInstance().encodeLineItemRequest(mContext, mLineItem, this);
    }

    public String getAdUnitRequestId() {
        return mLineItem.getAdUnit().getAdRequestId();
    }

    @Override
    protected void notifyAdLoaded() {
        super.notifyAdLoaded();
        mInnerAdListener.onAdLoaded(mLineItem.getLineItemId());
    }

    @Override
    protected void notifyAdLoadFailed(AdError error) {
        super.notifyAdLoadFailed(error);
        mInnerAdListener.onAdFailedToLoad(mLineItem.getLineItemId(), error);
    }

    @Override
    protected void notifyAdShown() {
        setShow();
        setConsumed();
        mInnerAdListener.onAdShown(mLineItem.getLineItemId());
    }

    @Override
    protected void notifyAdClicked() {
        trackClicked();
        mInnerAdListener.onAdClicked(mLineItem.getLineItemId());
    }

    @Override
    protected void notifyAdClosed() {
        setConsumed();
        mInnerAdListener.onAdClosed(mLineItem.getLineItemId());
    }
}
