package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.InterstitialAdListener;
import com.tornerel.ads.core.api.model.ILineItem;

/**
 * Interstitial adapter: routes the network's callbacks to the mediator.
 */
public abstract class InterstitialAdapter extends BaseAdAdapter {

    public InterstitialAdapter(Context context, ILineItem lineItem) {
        super(context, lineItem);
        mAdListener = new InterstitialAdListener() {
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
                ((VideoPlayListener) mInnerAdListener).onVideoStarted(mLineItem.getLineItemId());
            }

            @Override
            public void onVideoCompleted() {
                ((VideoPlayListener) mInnerAdListener).onVideoCompleted(mLineItem.getLineItemId());
            }
        };
    }

    protected abstract void show(Context context);

    public void innerShow(Activity activity) {
        show(activity);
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
