package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.requestfilter.LineItemFilter;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads an ad unit's line items through their adapters and tells the ad manager once when one is
 * loaded, or once when all failed. The subclasses are the load modes: they pick which line items
 * load next and when the result is known. Adapter events reach the manager keyed by line item id.
 */
public abstract class AdMediator<T extends AdAdapter> {

    protected final String TAG;
    protected AdUnit mAdUnit;
    private final LineItemFilter mLineItemFilter;
    private final AdapterProvider mAdapterFactory;
    private InnerAdListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The line items of the current load, in the order the mode ranks them.
     */
    protected final List<LineItem> mLineItems = new ArrayList<>();
    /**
     * Keyed by line item id. It is not cleared by start, so an adapter left ready by an earlier
     * load is reused.
     */
    private final Map<String, T> mAdapters = new HashMap<>();
    /**
     * Ids whose adapter load is still in flight. The load can end only when this set is empty.
     */
    private final Set<String> mLoadingIds = new HashSet<>();
    /**
     * Ids already attempted in the current load. start clears it.
     */
    private final Set<String> mTriedIds = new HashSet<>();
    private AdError mLastError;
    private boolean mLoading;
    /**
     * Keeps onAdLoaded to at most once per load.
     */
    private boolean mLoadedReported;
    /**
     * Re-entry guard. A nested update only sets mChanged, and the outer loop runs another pass.
     */
    private boolean mUpdating;
    private boolean mChanged;
    private long mStartTime;

    protected AdMediator(AdUnit adUnit, LineItemFilter lineItemFilter, AdapterProvider adapterFactory) {
        TAG = getClass().getSimpleName();
        mAdUnit = adUnit;
        mLineItemFilter = lineItemFilter;
        mAdapterFactory = adapterFactory;
    }

    public void setListener(InnerAdListener listener) {
        mListener = listener;
    }

    /**
     * A refreshed config; the next load uses its line items.
     */
    public void setAdUnit(AdUnit adUnit) {
        mAdUnit = adUnit;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * A call made while a load runs is ignored. All per-load state is reset before the first pass.
     */
    public void start() {
        if (mLoading) {
            LogUtil.d(TAG, "Is Loading");
            return;
        }
        mLoading = true;
        mStartTime = System.currentTimeMillis();
        mLoadedReported = false;
        mLoadingIds.clear();
        mTriedIds.clear();
        mLastError = null;
        mLineItems.clear();
        for (LineItem lineItem : mAdUnit.getLineItems()) {
            // A null filter accepts every line item.
            if (mLineItemFilter == null || mLineItemFilter.accept(lineItem)) {
                mLineItems.add(lineItem);
            }
        }
        rank(mLineItems);
        LogUtil.d(TAG, "Start, LineItems: " + mLineItems.size());
        update();
    }

    /**
     * Puts the line items in the order this mode tries them.
     */
    protected abstract void rank(List<LineItem> lineItems);

    /**
     * Starts the loads this mode wants now; called after every change.
     */
    protected abstract void loadNext();

    /**
     * Whether the load can be reported as loaded.
     */
    protected abstract boolean isLoadedResult();

    /**
     * Whether loads go on once the result is reported.
     */
    protected boolean loadsAfterResult() {
        return false;
    }

    protected boolean isTried(LineItem lineItem) {
        return mTriedIds.contains(lineItem.getLineItemId());
    }

    protected boolean isLoading(LineItem lineItem) {
        return mLoadingIds.contains(lineItem.getLineItemId());
    }

    protected boolean isReady(LineItem lineItem) {
        T adapter = mAdapters.get(lineItem.getLineItemId());
        return adapter != null && adapter.isReady();
    }

    protected int getLoadingCount() {
        return mLoadingIds.size();
    }

    /**
     * Loads one line item: a ready adapter is kept, else the manager creates one (its cap, pace and
     * type checks may refuse the line item).
     */
    protected void load(LineItem lineItem) {
        String id = lineItem.getLineItemId();
        // Marked as tried before any outcome is known, so a refused line item counts as tried.
        mTriedIds.add(id);
        T adapter = mAdapters.get(id);
        // A ready adapter needs no new load. mChanged makes update run another pass so
        // isLoadedResult can see it.
        if (adapter != null && adapter.isReady()) {
            mChanged = true;
            return;
        }
        AdapterProvider.AdapterResult result = mAdapterFactory.createAdapter(lineItem);
        if (result.adapter == null) {
            LogUtil.d(TAG, "LineItem [" + lineItem.getName() + "] skipped: " + result.error);
            failed(id, result.error);
            return;
        }
        // The old adapter, which is not ready, is destroyed only once a replacement exists. When
        // the manager refuses the line item, the old adapter stays.
        if (adapter != null) {
            adapter.destroy();
        }
        adapter = (T) result.adapter;
        // The map entry and the loading id must be in place before innerLoadAd. A synchronous
        // answer is dropped unless isCurrent holds and the id is loading.
        mAdapters.put(id, adapter);
        mLoadingIds.add(id);
        adapter.setInnerAdListener(new InnerListener(adapter));
        adapter.innerLoadAd();
    }

    private void failed(String id, AdError error) {
        mLoadingIds.remove(id);
        mLastError = error;
        mChanged = true;
    }

    /**
     * Runs the mode until nothing changes; adapters may answer inside their load call.
     */
    private void update() {
        if (mUpdating) {
            mChanged = true;
            return;
        }
        mUpdating = true;
        do {
            mChanged = false;
            // destroy() clears mLoading, which ends the loop on its next pass.
            if (!mLoading) {
                break;
            }
            // A mode may return true only when getReadyAdapter() is non-null, because the report
            // reads its line item.
            if (!mLoadedReported && isLoadedResult()) {
                mLoadedReported = true;
                LogUtil.d(TAG, "Loaded: " + getReadyAdapter().getLineItem().getName());
                mListener.onAdLoaded(getReadyAdapter().getLineItem().getLineItemId());
            }
            // After the result is reported, loading stops unless the mode's loadsAfterResult
            // returns true.
            if (!mLoadedReported || loadsAfterResult()) {
                loadNext();
            }
            // The load ends only when nothing is in flight and this pass changed nothing. A load
            // started in loadNext keeps the loop going.
            if (mLoadingIds.isEmpty() && !mChanged) {
                mLoading = false;
                if (!mLoadedReported) {
                    // Reports the last recorded error. With none recorded, for example when no
                    // line item passed the filter, it reports NO_FILL with "No LineItem".
                    AdError error = mLastError != null ? mLastError : AdError.NO_FILL().appendError("No LineItem");
                    // Like BaseAd.reportAdFailedToLoad, the failed load ends with its ad-unit event.
                    TorneRelAdsTracker.getInstance().trackAdUnitFailedToLoad(mAdUnit,
                            error.setAdUnitFailedSpentTime(System.currentTimeMillis() - mStartTime));
                    // The key is empty because no single line item failed.
                    mListener.onAdFailedToLoad("", error);
                }
            }
        } while (mChanged);
        mUpdating = false;
    }

    /**
     * The best ready adapter of the current ranking, or null.
     */
    public T getReadyAdapter() {
        // The first ready line item in ranking order wins.
        for (LineItem lineItem : mLineItems) {
            if (isReady(lineItem)) {
                return mAdapters.get(lineItem.getLineItemId());
            }
        }
        return null;
    }

    public List<T> getReadyAdapterList() {
        List<T> list = new ArrayList<>();
        for (LineItem lineItem : mLineItems) {
            if (isReady(lineItem)) {
                list.add(mAdapters.get(lineItem.getLineItemId()));
            }
        }
        return list;
    }

    /**
     * A copy that includes adapters which are not ready, and adapters from earlier loads.
     */
    public List<T> getAdapterList() {
        return new ArrayList<>(mAdapters.values());
    }

    public T getAdapter(LineItem lineItem) {
        return lineItem != null ? mAdapters.get(lineItem.getLineItemId()) : null;
    }

    /**
     * Clearing the map makes isCurrent false for every old listener, so their late load events are
     * ignored.
     */
    public void destroy() {
        for (T adapter : mAdapters.values()) {
            adapter.destroy();
        }
        mAdapters.clear();
        mLoading = false;
    }

    /**
     * A shown ad was closed.
     */
    protected void onAdClosed() {
    }

    /**
     * Runs on the main thread later.
     */
    protected void post(Runnable task) {
        mHandler.post(task);
    }

    /**
     * Takes the events of one adapter; what reaches the manager is keyed by the adapter's line
     * item id and sent through the listener types the manager implements.
     */
    private class InnerListener implements InnerAdListener, AdCloseListener, RewardedVideoListener, InnerFeedAdListener {
        private final T adapter;
        private final String id;

        InnerListener(T adapter) {
            this.adapter = adapter;
            // Captured once, so later events keep the id of the line item this adapter was created
            // for.
            this.id = adapter.getLineItem().getLineItemId();
        }

        /**
         * False once this adapter has been replaced or destroyed.
         */
        private boolean isCurrent() {
            return mAdapters.get(id) == adapter;
        }

        @Override
        public void onAdLoaded(String key) {
            // remove returns false when the id is not loading, so a duplicate or late onAdLoaded
            // is ignored.
            if (isCurrent() && mLoadingIds.remove(id)) {
                mChanged = true;
                update();
            }
        }

        @Override
        public void onAdFailedToLoad(String key, AdError adError) {
            // Only the first failure of an in-flight load counts. failed() then removes the id.
            if (isCurrent() && mLoadingIds.contains(id)) {
                LogUtil.d(TAG, "LineItem [" + adapter.getLineItem().getName() + "] failed: " + adError);
                failed(id, adError);
                update();
            }
        }

        @Override
        public void onAdShown(String key) {
            // Show, click and close events are forwarded even from an adapter that is no longer
            // current.
            mListener.onAdShown(id);
        }

        @Override
        public void onAdClicked(String key) {
            mListener.onAdClicked(id);
        }

        @Override
        public void onAdClosed(String key) {
            mListener.onAdClosed(id);
            AdMediator.this.onAdClosed();
        }

        @Override
        public void onFeedExposed(String key, Feed feed) {
            if (mListener instanceof InnerFeedAdListener) {
                ((InnerFeedAdListener) mListener).onFeedExposed(id, feed);
            } else {
                onAdShown(key);
            }
        }

        @Override
        public void onFeedClicked(String key, Feed feed) {
            if (mListener instanceof InnerFeedAdListener) {
                ((InnerFeedAdListener) mListener).onFeedClicked(id, feed);
            } else {
                onAdClicked(key);
            }
        }

        @Override
        public void onFeedClosed(String key, Feed feed) {
            if (mListener instanceof InnerFeedAdListener) {
                ((InnerFeedAdListener) mListener).onFeedClosed(id, feed);
                // Both branches run the mediator's onAdClosed. The else branch does it through
                // onAdClosed(key).
                AdMediator.this.onAdClosed();
            } else {
                onAdClosed(key);
            }
        }

        @Override
        public void onAdSkipped(String key) {
            // When the manager implements both listener types, AdCloseListener takes precedence.
            if (mListener instanceof AdCloseListener) {
                ((AdCloseListener) mListener).onAdSkipped(id);
            } else if (mListener instanceof VideoSkipListener) {
                ((VideoSkipListener) mListener).onVideoSkipped(id);
            }
        }

        @Override
        public void onVideoStarted(String key) {
            // VideoPlayListener takes precedence over AdShowListener. A manager with neither gets
            // no video events.
            if (mListener instanceof VideoPlayListener) {
                ((VideoPlayListener) mListener).onVideoStarted(id);
            } else if (mListener instanceof AdShowListener) {
                ((AdShowListener) mListener).onVideoStarted(id);
            }
        }

        @Override
        public void onVideoCompleted(String key) {
            if (mListener instanceof VideoPlayListener) {
                ((VideoPlayListener) mListener).onVideoCompleted(id);
            } else if (mListener instanceof AdShowListener) {
                ((AdShowListener) mListener).onVideoCompleted(id);
            }
        }

        @Override
        public void onRewarded(String key, RewardedVideoAd.RewardItem rewardItem) {
            // Reward events are dropped when the manager is not a RewardListener.
            if (mListener instanceof RewardListener) {
                ((RewardListener) mListener).onRewarded(id, rewardItem);
            }
        }

        @Override
        public void onRewardFailed(String key) {
            if (mListener instanceof RewardListener) {
                ((RewardListener) mListener).onRewardFailed(id);
            }
        }
    }
}
