/*
 * Adapts a splash ad network to the common ad adapter. The SplashAdListener created in the
 * constructor routes each network callback into a notify or handle method. These update per-load
 * flags, log, report to the tracker and forward to the inner listener with the line item id. The
 * five flags are reset on each load, so the show, click, skip and close side effects happen once
 * per load, though every click still reaches the inner listener. Impression tracking starts on the
 * first non-null view from innerGetAdView, and subclasses supply getAdView and may override
 * getSplashData.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.SplashAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.InnerTrackItem;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.contentinfo.SplashData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.internal.impression.ImpressionTracker;
import com.tornerel.ads.core.internal.impression.SimpleImpressionInterface;

/**
 * Splash Adapter，用以放置Splash Ad广告的Adapter。
 */
public abstract class SplashAdapter extends BaseAdAdapter {

    /**
     * Container view set by the host; this class only stores it.
     */
    private ViewGroup container;
    /**
     * True once impression tracking has started for the current load; reset in notifyAdLoaded.
     */
    private boolean impressionTracked;
    private boolean shown;
    private boolean clicked;
    private boolean skipped;
    private boolean closed;

    public SplashAdapter(Context context, ILineItem lineItem) {
        super(context, lineItem);
        // mAdListener is inherited, and getListener casts it back, so it must stay a
        // SplashAdListener.
        mAdListener = new SplashAdListener() {

            @Override
            public void onAdLoaded() {
                SplashAdapter.this.notifyAdLoaded();
            }

            @Override
            public void onAdShown() {
                SplashAdapter.this.notifyAdShown();
            }

            @Override
            public void onAdClicked() {
                SplashAdapter.this.notifyAdClicked();
            }

            @Override
            public void onAdSkipped() {
                SplashAdapter.this.handleSkipped();
            }

            @Override
            public void onAdClosed() {
                SplashAdapter.this.notifyAdClosed();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                SplashAdapter.this.notifyAdLoadFailed(adError);
            }
        };
    }

    @Override
    protected SplashAdListener getListener() {
        return (SplashAdListener) mAdListener;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * 请不要再继承该方法使用
     * @return 屏幕宽
     */
    @Deprecated
    public int getWidth() {
        return ScreenUtil.getScreenWidth(mContext);
    }

    /**
     * 请不要再继承该方法使用
     * @return 屏幕高
     */
    @Deprecated
    public int getHeight() {
        return ScreenUtil.getScreenHeight(mContext);
    }

    @Deprecated
    protected View getBottomArea() {
        return null;
    }

    protected abstract View getAdView();

    /**
     * Callers should use this rather than getAdView: it turns exceptions from the subclass into a
     * null view, and impression tracking starts only here.
     */
    public View innerGetAdView() {
        View adView = null;
        try {
            adView = getAdView();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        trackImpression(adView);
        return adView;
    }

    private void trackImpression(View adView) {
        // A null view, or tracking already started, means nothing new is tracked, so repeated
        // calls start at most one tracker per load.
        if (impressionTracked || adView == null) {
            return;
        }
        impressionTracked = true;
        // 开启 Impression 追踪
        final ImpressionTracker tracker = new ImpressionTracker(mContext);
        tracker.setIsInnerAdapter(true);
        tracker.track(adView, new SimpleImpressionInterface() {
            @Override
            public void recordImpression(View view) {
                // The tracker is destroyed on its first recorded impression so it reports once;
                // the call-show event is sent from this callback, not from notifyAdShown.
                tracker.destroy();
                SplashAdapter.this.setCallShow();
                TorneRelAdsTracker.getInstance()
                        .trackAdCallShow(InnerTrackItem
                                .create()
                                .setLineItem(mLineItem)
                                .setSecondaryLineItem(getSecondaryLineItem())
                                .setLineItemRequestId(getLineItemRequestId())
                                .setSceneId(mSceneId)
                                .setAdContentInfo(buildSplashData())
                        );
            }
        });
    }

    /*package*/SplashData buildSplashData() {
        // Falls back to an empty SplashData when the subclass returns null or throws, so the
        // tracker always gets content info.
        SplashData splashData = null;
        try {
            splashData = getSplashData();
        } catch (Exception | Error ignored) {
            // ignored
        } finally {
            if (splashData == null) {
                splashData = new SplashData();
            }
        }
        try {
            // A failure while attaching the network ad is ignored, and the data is returned
            // without it.
            splashData.setNetworkAd(getNetworkAd());
        } catch (Exception | Error ignored) {

        }
        return splashData;
    }

    protected SplashData getSplashData() {
        return new SplashData();
    }

    @Override
    protected int getMaxLoadTime() {
        return 10;
    }

    @Override
    protected void notifyAdLoaded() {
        super.notifyAdLoaded();
        // Resetting the flags here is what lets a reloaded adapter report show, click, skip and
        // close again.
        impressionTracked = false;
        shown = false;
        clicked = false;
        skipped = false;
        closed = false;
        getStatus().setLoading(false);
        LogUtil.d(TAG, "# Ad Loaded");
        this.getStatus().markLoaded();
        logLoadSpentTime();
        if (mInnerAdListener != null) {
            mInnerAdListener.onAdLoaded(mLineItem.getLineItemId());
        }
    }

    @Override
    protected void notifyAdShown() {
        super.notifyAdShown();
        if (!shown) {
            shown = true;
            LogUtil.d(TAG, "# Ad Shown");
            setShow();
            setConsumed();
            if (mInnerAdListener != null) {
                mInnerAdListener.onAdShown(mLineItem.getLineItemId());
            }
        } else {
            LogUtil.d(TAG, "# Ad Shown Again");
        }
    }

    @Override
    protected void notifyAdClicked() {
        super.notifyAdClicked();
        if (!clicked) {
            clicked = true;
            LogUtil.d(TAG, "# Ad Clicked");
            // Milliseconds since the recorded show time, or 0 when none was recorded; e.g. a show
            // at 1000 ms and a click at 3500 ms give 2500.
            int showDuration = 0;
            if (getStatus().getShowTime() > 0) {
                showDuration = (int) (System.currentTimeMillis() - getStatus().getShowTime());
                LogUtil.d(TAG, "click duration: " + showDuration + "ms");
            }
            TorneRelAdsTracker.getInstance().trackAdClicked(InnerTrackItem
                    .create()
                    .setLineItem(mLineItem)
                    .setSecondaryLineItem(getSecondaryLineItem())
                    .setLineItemRequestId(getLineItemRequestId())
                    .setSceneId(mSceneId)
                    .setAdContentInfo(buildSplashData())
                    .setDuration(showDuration)
            );
        } else {
            LogUtil.d(TAG, "# Ad Clicked Again");
        }
        // The inner listener hears every click, including repeats, while the tracker records only
        // the first click of each load.
        if (mInnerAdListener != null) {
            mInnerAdListener.onAdClicked(mLineItem.getLineItemId());
        }
    }

    /**
     * A skip is reported to the inner listener through onAdSkipped instead of onAdClosed, so the
     * inner listener must implement AdCloseListener or the cast throws.
     */
    private void handleSkipped() {
        if (!skipped) {
            skipped = true;
            LogUtil.d(TAG, "# Ad Skipped");
            getStatus().markSkipped();
            // Skip time is converted from milliseconds to seconds, and it is used only for the
            // log.
            float spentTime = getStatus().getSkipSpentTime() / 1000f;
            LogUtil.d(TAG, "# Ad Skipped SpentTime is " + spentTime + "s");
            if (mInnerAdListener != null) {
                ((AdCloseListener) mInnerAdListener).onAdSkipped(mLineItem.getLineItemId());
            }
        } else {
            LogUtil.d(TAG, "# Ad Skipped again");
        }
    }

    @Override
    protected void notifyAdClosed() {
        super.notifyAdClosed();
        if (!closed) {
            closed = true;
            LogUtil.d(TAG, "# Ad Closed");
            // The close duration is computed only for the log and is not reported.
            if (getStatus().getShowTime() > 0) {
                int showDuration = (int) (System.currentTimeMillis() - getStatus().getShowTime());
                LogUtil.d(TAG, "close duration: " + showDuration + "ms");
            }
            // The ad is marked consumed on close as well as on show, so a close without a show
            // still consumes it.
            setConsumed();
            if (mInnerAdListener != null) {
                mInnerAdListener.onAdClosed(mLineItem.getLineItemId());
            }
        } else {
            LogUtil.d(TAG, "# Ad Closed Again");
        }
    }

    @Override
    protected void notifyAdLoadFailed(AdError error) {
        // Load failures are forwarded every time; there is no once-per-load flag for them.
        super.notifyAdLoadFailed(error);
        if (mInnerAdListener != null) {
            mInnerAdListener.onAdFailedToLoad(mLineItem.getLineItemId(), error);
        }
    }

}
