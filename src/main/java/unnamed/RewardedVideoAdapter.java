package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;

/**
 * Rewarded video adapter: routes the network's callbacks to the mediator and makes the TId, the
 * token that goes with the reward.
 */
public abstract class RewardedVideoAdapter extends BaseAdAdapter {

    public RewardedVideoAdapter(Context context, ILineItem lineItem) {
        super(context, lineItem);
        // Replaces the base listener, so reward callbacks reach the mediator as well.
        mAdListener = new Listener();
    }

    protected abstract void show(Context context);

    /**
     * The activity is passed on as the context to show in.
     */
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

    private class Listener extends ForwardingListener implements RewardedVideoAdListener {
        @Override
        public void onAdClosed() {
            // Marked consumed before forwarding, so the mediator already sees the ad as used when
            // it handles the close.
            setConsumed();
            super.onAdClosed();
        }

        /**
         * The cast needs mInnerAdListener to be a RewardedVideoListener; otherwise it throws
         * ClassCastException.
         */
        @Override
        public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
            ((RewardedVideoListener) mInnerAdListener).onRewarded(mLineItem.getLineItemId(), rewardItem);
        }

        @Override
        public void onRewardFailed() {
            ((RewardedVideoListener) mInnerAdListener).onRewardFailed(mLineItem.getLineItemId());
        }
    }
}
