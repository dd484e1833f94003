package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.SecondaryLineItem;
import com.tornerel.ads.core.api.tracker.InnerTrackItem;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.UUID;

/**
 * Base of every network adapter: keeps the line item, the load and show status, and the configs
 * the ad manager hands over. The network code reports to mAdListener; the format adapters route
 * those events through a ForwardingListener to the mediator's mInnerAdListener, the splash adapter
 * through its notify methods.
 */
public abstract class BaseAdAdapter implements SceneAdapter {

    protected String TAG;
    protected Context mContext;
    protected LineItem mLineItem;
    protected AdListener mAdListener;
    protected InnerAdListener mInnerAdListener;
    protected String mSceneId;
    private final Status mStatus = new Status();
    private String mLineItemRequestId;
    private NetworkConfigs mNetworkConfigs;
    private AdConfig mAdConfig;

    public BaseAdAdapter(Context context, ILineItem lineItem) {
        mContext = context;
        // The cast requires the line item to be a LineItem; any other ILineItem throws
        // ClassCastException.
        mLineItem = (LineItem) lineItem;
        TAG = getClass().getSimpleName();
    }

    protected abstract void loadAd();

    public abstract Object getNetworkAd();

    protected AdListener getListener() {
        return mAdListener;
    }

    @Override
    public ILineItem getLineItem() {
        return mLineItem;
    }

    @Override
    public SecondaryLineItem getSecondaryLineItem() {
        return null;
    }

    @Override
    public String getMediationVersion() {
        return mLineItem.getMediationVersion();
    }

    @Override
    public String getNetworkSdkVersion() {
        return mLineItem.getNetworkSdkVersion();
    }

    @Override
    public void setInnerAdListener(InnerAdListener innerAdListener) {
        mInnerAdListener = innerAdListener;
    }

    /**
     * Starts a load under a new line item request id.
     */
    @Override
    public void innerLoadAd() {
        // A new id on every load, so the show and click tracking carry the id of the load that
        // produced the ad.
        mLineItemRequestId = UUID.randomUUID().toString();
        // Clears loaded first, so isReady stays false until this load reports success.
        mStatus.setLoading(true);
        LogUtil.d(TAG, "# Load Ad");
        try {
            loadAd();
        } catch (Exception | Error e) {
            e.printStackTrace();
            mAdListener.onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("loadAd: " + e));
        }
    }

    @Override
    public void setSceneId(String sceneId) {
        mSceneId = sceneId;
    }

    public String getSceneId() {
        return mSceneId;
    }

    public String getLineItemRequestId() {
        return mLineItemRequestId;
    }

    public void setNetworkConfigs(NetworkConfigs networkConfigs) {
        mNetworkConfigs = networkConfigs;
    }

    public void setAdConfig(AdConfig adConfig) {
        mAdConfig = adConfig;
    }

    public AdConfig getAdConfig() {
        return mAdConfig;
    }

    /**
     * The config the ad manager was given for this class, else the SDK-wide one.
     */
    public <T> T getNetworkConfigOrGlobal(Class<T> configClass) {
        // The per-manager config comes first; the global one is used only when that has none of
        // this class; null when neither has it.
        T config = mNetworkConfigs != null ? mNetworkConfigs.getConfig(configClass) : null;
        if (config == null) {
            NetworkConfigs global = TorneRelAds.getDefault().getGlobalNetworkConfigs();
            config = global != null ? global.getConfig(configClass) : null;
        }
        return config;
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * Ready from a reported load until the ad is shown.
     */
    @Override
    public boolean isReady() {
        return mStatus.isReady();
    }

    /**
     * Used here only to flag slow loads in the log.
     */
    protected int getMaxLoadTime() {
        return 30;
    }

    protected void logLoadSpentTime() {
        // Example: a load started 45,500 ms ago logs 45.5s, marked as over 30s.
        float spentTime = (System.currentTimeMillis() - mStatus.loadStartTime) / 1000f;
        LogUtil.d(TAG, "# Load SpentTime is " + spentTime + "s" + (spentTime > getMaxLoadTime() ? ", over " + getMaxLoadTime() + "s" : ""));
    }

    protected void notifyAdLoaded() {
    }

    protected void notifyAdLoadFailed(AdError error) {
        LogUtil.d(TAG, "# Ad Failed To Load: " + error);
    }

    protected void notifyAdShown() {
    }

    protected void notifyAdClicked() {
    }

    protected void notifyAdClosed() {
    }

    /**
     * The network asked to show the ad.
     */
    protected void setCallShow() {
        LogUtil.d(TAG, "# Call Show");
    }

    /**
     * The ad was seen: counts the impression for the line item's cap and pace.
     */
    protected void setShow() {
        // showTime is what trackClicked and getSkipSpentTime measure from.
        mStatus.showTime = System.currentTimeMillis();
        ImpController.getInstance().recordImp(mLineItem);
        TorneRelAdsTracker.getInstance().trackAdShown(createTrackItem().setOriginData(this));
    }

    /**
     * Tracks a click of the shown ad, with the time since it was shown.
     */
    protected void trackClicked() {
        // A click with no recorded show reports duration 0. Example: shown at 10,000 ms and
        // clicked at 12,500 ms gives 2500.
        long showTime = mStatus.getShowTime();
        TorneRelAdsTracker.getInstance().trackAdClicked(createTrackItem()
                .setDuration(showTime > 0 ? (int) (System.currentTimeMillis() - showTime) : 0));
    }

    private InnerTrackItem createTrackItem() {
        return InnerTrackItem.create()
                .setLineItem(mLineItem)
                .setSecondaryLineItem(getSecondaryLineItem())
                .setLineItemRequestId(getLineItemRequestId())
                .setSceneId(mSceneId);
    }

    /**
     * The loaded ad is used up and can't be shown again.
     */
    protected void setConsumed() {
        // isReady stays false until markLoaded runs on a later load.
        mStatus.consumed = true;
    }

    /**
     * Keeps the adapter's status and tracking up to date with the network's callbacks and passes
     * them on to the mediator under the line item's id. The video callbacks serve the full-screen
     * formats' listeners.
     */
    protected class ForwardingListener implements AdListener {
        @Override
        public void onAdLoaded() {
            // markLoaded also clears consumed and showTime, so a reloaded adapter is ready again.
            mStatus.markLoaded();
            mInnerAdListener.onAdLoaded(mLineItem.getLineItemId());
        }

        @Override
        public void onAdFailedToLoad(AdError adError) {
            // A failure leaves the status as setLoading left it, with loaded false.
            notifyAdLoadFailed(adError);
            mInnerAdListener.onAdFailedToLoad(mLineItem.getLineItemId(), adError);
        }

        @Override
        public void onAdShown() {
            // Order: the impression is recorded before setConsumed makes the adapter unready and
            // before the mediator hears of the show.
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

        /**
         * Valid only when the mediator's listener is a VideoPlayListener; any other listener
         * throws ClassCastException.
         */
        public void onVideoStarted() {
            ((VideoPlayListener) mInnerAdListener).onVideoStarted(mLineItem.getLineItemId());
        }

        public void onVideoCompleted() {
            ((VideoPlayListener) mInnerAdListener).onVideoCompleted(mLineItem.getLineItemId());
        }
    }

    /**
     * Load and show state of one adapter.
     */
    public static class Status {
        private boolean loaded;
        private boolean consumed;
        private long loadStartTime;
        private long showTime;
        private long skipTime;

        public void setLoading(boolean loading) {
            // setLoading(false) changes nothing.
            if (loading) {
                loaded = false;
                loadStartTime = System.currentTimeMillis();
            }
        }

        public void markLoaded() {
            loaded = true;
            consumed = false;
            showTime = 0;
        }

        /**
         * Loaded and not yet used up.
         */
        public boolean isReady() {
            return loaded && !consumed;
        }

        public long getShowTime() {
            return showTime;
        }

        public void markSkipped() {
            skipTime = System.currentTimeMillis();
        }

        public long getSkipSpentTime() {
            // Zero when nothing was shown. Example: shown at 1,000 ms and skipped at 6,000 ms
            // gives 5,000.
            return showTime > 0 ? skipTime - showTime : 0;
        }
    }
}
