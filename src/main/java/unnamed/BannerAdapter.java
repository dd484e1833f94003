package unnamed;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;

/**
 * Banner adapter: routes the network's callbacks to the mediator and hands the banner's view.
 */
public abstract class BannerAdapter extends BaseAdAdapter {

    public BannerAdapter(Context context, ILineItem lineItem) {
        super(context, lineItem);
        mAdListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                notifyAdLoaded();
                mInnerAdListener.onAdLoaded(mLineItem.getLineItemId());
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                notifyAdLoadFailed(adError);
                mInnerAdListener.onAdFailedToLoad(mLineItem.getLineItemId(), adError);
            }

            @Override
            public void onAdShown() {
                setShow();
                setConsumed();
                mInnerAdListener.onAdShown(mLineItem.getLineItemId());
            }

            @Override
            public void onAdClicked() {
                trackClicked();
                mInnerAdListener.onAdClicked(mLineItem.getLineItemId());
            }

            @Override
            public void onAdClosed() {
                mInnerAdListener.onAdClosed(mLineItem.getLineItemId());
            }
        };
    }

    protected abstract View getAdView();

    /**
     * The banner's view, or null when the network fails to give one.
     */
    public View innerGetAdView() {
        try {
            return getAdView();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isReady() {
        return getStatus().isReady();
    }
}
