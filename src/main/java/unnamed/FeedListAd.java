/*
 * Loads a list of feed ads through the shared BaseAd mediation flow and relays feed events to the
 * app on the UI thread. The requested count, one of three mutually exclusive layout choices and
 * the listener are held here. As createAdapter builds each CustomFeedList adapter, it pushes those
 * settings onto it, and the count is also stamped on the ad unit when its request finishes. The
 * mediator reports back through the InnerFeedAdListener methods. Each of these forwards to
 * whichever of the old-API or new-API listener is set, calling at most one of them.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomFeedList;

import java.util.List;

public class FeedListAd extends BaseAd<FeedAdapter> implements InnerFeedAdListener {
    /**
     * Requested number of feeds, default 0 until setCount is called; it is passed unchecked both
     * to each adapter in createAdapter and to the ad unit in requestAdUnitFinish.
     */
    int count;
    private NativeAdLayout nativeAdLayout;
    private INativeAdLayoutPolicy nativeAdLayoutPolicy;
    private MultiStyleNativeAdLayout multiStyleNativeAdLayout;
    private FeedAdListener adListener;
    private com.tornerel.ads.core.api.listener.newapi.FeedAdListener newAdListener;

    public FeedListAd(Context context) {
        super(context);
    }

    @Override
    protected AdType getAdType() {
        return AdType.FeedList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The three layout setters keep at most one of nativeAdLayout, nativeAdLayoutPolicy and
     * multiStyleNativeAdLayout non-null: each clears the other two, logging an error for each one
     * it drops. For example, setNativeAdLayoutPolicy(p) then setNativeAdLayout(l) leaves only l;
     * passing null clears all three.
     */
    public void setNativeAdLayout(NativeAdLayout nativeAdLayout) {
        if (nativeAdLayoutPolicy != null) {
            nativeAdLayoutPolicy = null;
            LogUtil.e(TAG, "NativeAdLayout Will Override NativeAdLayoutPolicy");
        }
        if (multiStyleNativeAdLayout != null) {
            multiStyleNativeAdLayout = null;
            LogUtil.e(TAG, "NativeAdLayout Will Override MultiStyleNativeAdLayout");
        }
        this.nativeAdLayout = nativeAdLayout;
    }

    public void setNativeAdLayoutPolicy(INativeAdLayoutPolicy nativeAdLayoutPolicy) {
        if (nativeAdLayout != null) {
            nativeAdLayout = null;
            LogUtil.e(TAG, "NativeAdLayoutPolicy Will Override NativeAdLayout");
        }
        if (multiStyleNativeAdLayout != null) {
            multiStyleNativeAdLayout = null;
            LogUtil.e(TAG, "NativeAdLayoutPolicy Will Override MultiStyleNativeAdLayout");
        }
        this.nativeAdLayoutPolicy = nativeAdLayoutPolicy;
    }

    public void setMultiStyleNativeAdLayout(MultiStyleNativeAdLayout multiStyleNativeAdLayout) {
        if (nativeAdLayout != null) {
            nativeAdLayout = null;
            LogUtil.e(TAG, "MultiStyleNativeAdLayout Will Override NativeAdLayout");
        }
        if (nativeAdLayoutPolicy != null) {
            nativeAdLayoutPolicy = null;
            LogUtil.e(TAG, "MultiStyleNativeAdLayout Will Override NativeAdLayoutPolicy");
        }
        this.multiStyleNativeAdLayout = multiStyleNativeAdLayout;
    }

    // Setting the old-API listener clears the new-API one
    public void setFeedAdListener(FeedAdListener adListener) {
        this.adListener = adListener;
        this.newAdListener = null;
    }

    // Setting the new-API listener clears the old-API one
    public void setNewAdListener(com.tornerel.ads.core.api.listener.newapi.FeedAdListener adListener) {
        this.newAdListener = adListener;
        this.adListener = null;
    }

    public com.tornerel.ads.core.api.listener.newapi.FeedAdListener getNewAdListener() {
        return newAdListener;
    }

    public FeedAdListener getFeedAdListener() {
        return adListener;
    }

    /**
     * The base class runs first, then the count is written onto the finished unit; a null unit is
     * skipped rather than dereferenced.
     */
    @Override
    void requestAdUnitFinish(AdUnit adUnit) {
        super.requestAdUnitFinish(adUnit);
        if (adUnit != null ) {
            adUnit.setFeedCount(count);
        }
    }

    @Override
    void setMediatorListener(AdMediator<FeedAdapter> mediator) {
        // The mediator gives the feed-specific callbacks to a listener that is an InnerFeedAdListener,
        // so they reach this class.
        mediator.setListener(this);
    }

    /**
     * Checks run in a fixed order and the first failure decides the error: wrong ad type,
     * impression cap reached, still inside the pacing window, then adapter creation. For example,
     * a line item of another type yields INVALID_REQUEST with "LineItem AdType[<name>] Can't Be
     * Used In FeedList" and never reaches ImpController.
     */
    @NonNull
    @Override
    protected AdapterProvider.AdapterResult createAdapter(LineItem lineItem) {
        AdapterProvider.AdapterResult result = new AdapterProvider.AdapterResult<>();
        if (lineItem.getAdType() == AdType.FeedList) {
            if (ImpController.getInstance().isImpCapReached(lineItem)) {
                result.error = AdError.OVER_IMP_CAP().appendError(lineItem.getImpCapConfig().toString());
            } else if (ImpController.getInstance().isInImpPace(lineItem)) {
                result.error = AdError.IN_IMP_PACE().appendError(lineItem.getImpPaceConfig().toString());
            } else {
                // The factory result may be null or a non-feed adapter; the error text below tells
                // these two cases apart.
                AdAdapter adapter = AdapterFactory.createAdapter(mContext, lineItem);
                if (adapter instanceof CustomFeedList) {
                    // All three layout overloads are called, and since the setters leave at most
                    // one layout field set, the adapter receives the chosen layout and null for
                    // the other two.
                    result.adapter = adapter;
                    ((CustomFeedList) adapter).setCount(count);
                    ((CustomFeedList) adapter).setNativeAdLayout(nativeAdLayout);
                    ((CustomFeedList) adapter).setNativeAdLayout(nativeAdLayoutPolicy);
                    ((CustomFeedList) adapter).setNativeAdLayout(multiStyleNativeAdLayout);
                    ((CustomFeedList) adapter).setNetworkConfigs(mNetworkConfigs);
                    ((CustomFeedList) adapter).setAdConfig(mAdConfig);
                } else {
                    result.error = AdError.INVALID_REQUEST().appendError("LineItem[" + lineItem.getName() +
                            "]" + (adapter != null ? " Is Not FeedList" : " Create Adapter Failed"));
                }
            }
        } else {
            result.error = AdError.INVALID_REQUEST().appendError("LineItem AdType[" + lineItem.getAdType().getName() + "] Can't Be Used In FeedList");
        }
        return result;
    }

    /**
     * Returns null when no adapter is ready, so callers should only expect a list after a
     * successful load.
     */
    public List<Feed> getFeedList() {
        FeedAdapter adapter = getReadyAdapter();
        if (adapter != null) {
            return adapter.innerGetFeedList();
        }
        return null;
    }

    /**
     * Every callback here follows one pattern: the work is posted through runOnUiThread, the
     * old-API listener wins if set, the new-API listener gets the line item looked up by id, and
     * any Exception or Error thrown by listener code is printed instead of escaping the runnable.
     */
    @Override
    public void onAdLoaded(final String lineItemId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    } else if (newAdListener != null) {
                        // The lookup happens inside the runnable, so it uses mAdUnit as it stands
                        // when the UI thread runs it.
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        newAdListener.onAdLoaded(generateCallbackLineItem(lineItem));
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The feed may be null and is passed on to either listener as received.
     */
    @Override
    public void onFeedExposed(final String lineItemId, @Nullable final Feed feed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdShown(feed);
                    } else if (newAdListener != null) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        newAdListener.onAdShown(generateCallbackLineItem(lineItem), feed);
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Click events use the same dispatch as exposure: old-API onAdClicked with just the feed, or
     * new-API with the looked-up line item and the feed.
     */
    @Override
    public void onFeedClicked(final String lineItemId, @Nullable final Feed feed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdClicked(feed);
                    } else if (newAdListener != null) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        newAdListener.onAdClicked(generateCallbackLineItem(lineItem), feed);
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onFeedClosed(final String lineItemId, @Nullable final Feed feed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdClosed(feed);
                    } else if (newAdListener != null) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        newAdListener.onAdClosed(generateCallbackLineItem(lineItem), feed);
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs on the calling thread after the UI work is posted and outside its try block, so the
        // close is tracked whether or not any listener is set.
        TorneRelAdsTracker.getInstance().trackAdUnitClosed(mAdUnit);
    }

    /**
     * The error is logged before dispatch; unlike the other callbacks, the new-API listener
     * receives only the error, with no line item lookup.
     */
    @Override
    public void onAdFailedToLoad(String lineItemId, final AdError error) {
        LogUtil.e(TAG, "***** Notify AdUnit Failed To Load ***** Error is:\n" + error);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(error);
                    } else if (newAdListener != null) {
                        newAdListener.onAdFailedToLoad(error);
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
