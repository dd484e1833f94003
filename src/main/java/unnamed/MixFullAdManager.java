/*
 * Serves one mixed full-screen ad unit, where the chosen line item may be a banner, native, feed
 * list, interstitial, rewarded video or splash ad. createAdapter filters line items by type,
 * impression cap and pacing, then sets up the matching custom adapter with network config, ad
 * config and layout. show runs on the UI thread and takes the ready adapter. Interstitial and
 * rewarded adapters display themselves; native, feed, banner and splash content is packed into a
 * MixFullAdHolder and handed to MixFullAdActivity. Close, video and reward events come back
 * through the listener interfaces and reach either the legacy mAdListener or, failing that,
 * mNewAdListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.mixfull.MixFullAdActivity;
import com.tornerel.ads.core.api.ad.mixfull.MixFullAdActivity.MixFullAdCloseListener;
import com.tornerel.ads.core.api.ad.mixfull.MixFullAdActivity.MixFullAdHolder;
import com.tornerel.ads.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.UnityNativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.InterstitialAdListener;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.listener.newapi.base.BaseInterstitialAdListener;
import com.tornerel.ads.core.api.listener.newapi.base.BaseRewardedVideoAdListener;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ViewUtil;
import com.tornerel.ads.core.custom.CustomBanner;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.CustomInterstitial;
import com.tornerel.ads.core.custom.CustomNative;
import com.tornerel.ads.core.custom.CustomRewardedVideo;
import com.tornerel.ads.core.custom.CustomSplash;

import java.util.List;

public class MixFullAdManager extends BaseAd<AdAdapter>
        implements VideoPlayListener, RewardListener, VideoSkipListener {
    /**
     * Layouts handed to native and feed list adapters when they are created. Each public setter
     * clears the other two, so normally only one of these three fields is non-null.
     */
    private NativeAdLayout nativeAdLayout;
    private INativeAdLayoutPolicy nativeAdLayoutPolicy;
    private MultiStyleNativeAdLayout multiStyleNativeAdLayout;
    /**
     * Copied into the holders for native, feed and banner ads when they are shown; splash holders
     * always get false instead.
     */
    private boolean enableBack;
    /**
     * The last splash holder given to MixFullAdActivity, kept so that onAdClosed can reach its
     * splashCloseListener; nothing here resets it afterwards.
     */
    private MixFullAdHolder pendingSplashHolder;

    public MixFullAdManager(Context context) {
        super(context);
    }

    @Override
    protected AdType getAdType() {
        return AdType.MixFullScreen;
    }

    /**
     * A fixed layout takes precedence: any earlier policy or multi-style layout is dropped, with
     * an error log for each one dropped.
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

    /**
     * A policy replaces any fixed or multi-style layout set earlier and logs an error for each one
     * it drops.
     */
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

    /**
     * A multi-style layout replaces any fixed layout or policy set earlier and logs an error for
     * each one it drops.
     */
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

    public void setEnableBack(boolean enableBack) {
        this.enableBack = enableBack;
    }

    @Override
    void setMediatorListener(AdMediator<AdAdapter> mediator) {
        // Routes adapter events from the mediator to this manager, which is why the class
        // implements the video, reward and skip listener interfaces.
        mediator.setListener(this);
    }

    @NonNull
    @Override
    protected AdapterProvider.AdapterResult<AdAdapter> createAdapter(LineItem lineItem) {
        AdapterProvider.AdapterResult<AdAdapter> adapterResult = new AdapterProvider.AdapterResult<>();
        // The type check runs before the cap and pace checks, so an unsupported type reports
        // INVALID_REQUEST even when the line item is also capped or pacing.
        if (lineItem.getAdType() != AdType.Banner && lineItem.getAdType() != AdType.Native
                && lineItem.getAdType() != AdType.FeedList && lineItem.getAdType() != AdType.Interstitial
                && lineItem.getAdType() != AdType.RewardedVideo && lineItem.getAdType() != AdType.Splash) {
            adapterResult.error = AdError.INVALID_REQUEST()
                    .appendError("LineItem AdType[" + lineItem.getAdType().getName()
                            + "] Can't Be Used In MixFullScreen");
        } else if (ImpController.getInstance().isImpCapReached(lineItem)) {
            adapterResult.error = AdError.OVER_IMP_CAP().appendError(lineItem.getImpCapConfig().toString());
        } else if (ImpController.getInstance().isInImpPace(lineItem)) {
            adapterResult.error = AdError.IN_IMP_PACE().appendError(lineItem.getImpPaceConfig().toString());
        } else {
            // The adapter's class, not the line item's type, decides how it is configured. A
            // factory result that is null or not one of the six custom classes falls through to
            // the final error branch.
            AdAdapter adapter = AdapterFactory.createAdapter(mContext, lineItem);
            if (adapter instanceof CustomBanner) {
                adapterResult.adapter = adapter;
                CustomBanner customBanner = ((CustomBanner) adapter);
                customBanner.setNetworkConfigs(mNetworkConfigs);
                customBanner.setAdConfig(mAdConfig);
            } else if (adapter instanceof CustomNative) {
                adapterResult.adapter = adapter;
                CustomNative customNative = ((CustomNative) adapter);
                // All three layout fields are passed in turn; the setters above normally leave two
                // of them null.
                customNative.setNativeAdLayout(nativeAdLayout);
                customNative.setNativeAdLayout(nativeAdLayoutPolicy);
                customNative.setNativeAdLayout(multiStyleNativeAdLayout);
                customNative.setNetworkConfigs(mNetworkConfigs);
                customNative.setAdConfig(mAdConfig);
            } else if (adapter instanceof CustomFeedList) {
                adapterResult.adapter = adapter;
                CustomFeedList customFeedList = ((CustomFeedList) adapter);
                // Only one feed is requested because show uses just the first feed of the list.
                customFeedList.setCount(1);
                customFeedList.setNativeAdLayout(nativeAdLayout);
                customFeedList.setNativeAdLayout(nativeAdLayoutPolicy);
                customFeedList.setNativeAdLayout(multiStyleNativeAdLayout);
                customFeedList.setNetworkConfigs(mNetworkConfigs);
                customFeedList.setAdConfig(mAdConfig);
            } else if (adapter instanceof CustomInterstitial) {
                adapterResult.adapter = adapter;
                CustomInterstitial customInterstitial = ((CustomInterstitial) adapter);
                customInterstitial.setNetworkConfigs(mNetworkConfigs);
                customInterstitial.setAdConfig(mAdConfig);
            } else if (adapter instanceof CustomRewardedVideo) {
                adapterResult.adapter = adapter;
                CustomRewardedVideo customRewardedVideo = ((CustomRewardedVideo) adapter);
                customRewardedVideo.setNetworkConfigs(mNetworkConfigs);
                customRewardedVideo.setAdConfig(mAdConfig);
            } else if (adapter instanceof CustomSplash) {
                adapterResult.adapter = adapter;
                CustomSplash customSplash = ((CustomSplash) adapter);
                customSplash.setNetworkConfigs(mNetworkConfigs);
                customSplash.setAdConfig(mAdConfig);
                // The splash adapter gets a new, unattached FrameLayout built on the application
                // context; the adapter itself is later handed to MixFullAdActivity through the
                // holder when the ad is shown.
                customSplash.setContainer(new FrameLayout(mContext.getApplicationContext()));
            } else {
                adapterResult.error = AdError.INVALID_REQUEST()
                        .appendError("LineItem[" + lineItem.getName() + "]"
                                + ((adapter != null) ? " Is Not For MixFullScreen" : " Create Adapter Failed"));
            }
        }
        return adapterResult;
    }

    /**
     * Does nothing when no adapter is ready. adLayout is optional and overrides the adapter's own
     * layout for native and feed ads only.
     */
    public void show(final Activity activity, final String sceneId, final NativeAdLayout adLayout) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdAdapter adapter = getReadyAdapter();
                if (adapter != null) {
                    ((SceneAdapter) adapter).setSceneId(sceneId);
                    if (adapter instanceof InterstitialAdapter) {
                        InterstitialAdapter interstitialAdapter = ((InterstitialAdapter) adapter);
                        // Interstitial and rewarded adapters show with the caller's activity;
                        // their close events reach onAdClosed from the mediator.
                        interstitialAdapter.innerShow(activity);
                    } else if (adapter instanceof RewardedVideoAdapter) {
                        RewardedVideoAdapter rewardedVideoAdapter = ((RewardedVideoAdapter) adapter);
                        rewardedVideoAdapter.innerShow(activity);
                    } else if (adapter instanceof NativeAdapter || adapter instanceof FeedAdapter) {
                        // view can stay null, for example when the feed list is empty or its first
                        // entry is null; the holder is still sent to the activity in that case.
                        View view = null;
                        MixFullAdHolder holder = new MixFullAdHolder();
                        if (adapter instanceof NativeAdapter) {
                            NativeAdapter nativeAdapter = ((NativeAdapter) adapter);
                            holder.adType = AdType.Native;
                            // With no activity, the context-free getters are used, with or without
                            // the override layout.
                            if (activity != null) {
                                if (adLayout != null) {
                                    view = nativeAdapter.innerGetAdView(activity, adLayout);
                                } else {
                                    view = nativeAdapter.innerGetAdView(activity);
                                }
                            } else {
                                if (adLayout != null) {
                                    view = nativeAdapter.innerGetAdView(adLayout);
                                } else {
                                    view = nativeAdapter.innerGetAdView();
                                }
                            }
                        } else {
                            FeedAdapter feedAdapter = ((FeedAdapter) adapter);
                            holder.adType = AdType.FeedList;
                            List<Feed> feeds = feedAdapter.innerGetFeedList();
                            if (feeds != null && !feeds.isEmpty()) {
                                Feed feed = feeds.get(0);
                                if (feed != null) {
                                    if (adLayout != null) {
                                        view = feed.getView(sceneId, adLayout);
                                    } else {
                                        view = feed.getView(sceneId);
                                    }
                                }
                            }
                        }

                        // Detaches the view from any earlier parent so that the full-screen
                        // activity can add it.
                        ViewUtil.removeFromParent(view);
                        final ILineItem lineItem = adapter.getLineItem();
                        holder.view = view;
                        holder.lineItem = lineItem;
                        holder.enableBack = enableBack;
                        // Calls super.onAdClosed directly, skipping this class's override, which
                        // returns early for Banner, Native and FeedList line items.
                        holder.listener = new MixFullAdCloseListener() {
                            @Override
                            public void onClose() {
                                LogUtil.d(TAG, "onAdClosed, LineItem: " + ((LineItem) lineItem).getLogInfo());
                                MixFullAdManager.super.onAdClosed(((LineItem) lineItem).getLineItemId());
                            }
                        };
                        // Started with the manager's stored context rather than the activity
                        // passed to show.
                        MixFullAdActivity.showAd(mContext, holder);

                    } else if (adapter instanceof BannerAdapter) {
                        BannerAdapter bannerAdapter = ((BannerAdapter) adapter);
                        View view = bannerAdapter.innerGetAdView();
                        ViewUtil.removeFromParent(view);
                        MixFullAdHolder holder = new MixFullAdHolder();
                        final ILineItem lineItem = adapter.getLineItem();
                        holder.view = view;
                        holder.adType = AdType.Banner;
                        holder.lineItem = lineItem;
                        holder.enableBack = enableBack;
                        holder.listener = new MixFullAdCloseListener() {
                            @Override
                            public void onClose() {
                                LogUtil.d(TAG, "onAdClosed, LineItem: " + ((LineItem) lineItem).getLogInfo());
                                MixFullAdManager.super.onAdClosed(((LineItem) lineItem).getLineItemId());
                            }
                        };
                        MixFullAdActivity.showAd(mContext, holder);

                    } else if (adapter instanceof SplashAdapter) {
                        SplashAdapter splashAdapter = ((SplashAdapter) adapter);
                        MixFullAdHolder holder = new MixFullAdHolder();
                        holder.adType = AdType.Splash;
                        holder.lineItem = adapter.getLineItem();
                        // Back is never enabled for splash, whatever setEnableBack was given. No
                        // view is built here; the holder carries the splash adapter instead.
                        holder.enableBack = false;
                        holder.splashAdapter = splashAdapter;
                        // Stored before the activity starts so that a later splash close from the
                        // mediator can find this holder.
                        pendingSplashHolder = holder;
                        MixFullAdActivity.showAd(mContext, holder);
                    }
                }
            }
        });
    }

    /**
     * Only logs and then runs the normal load.
     */
    public void loadUnityAd() {
        LogUtil.d(TAG, "loadAdUnity");
        loadAd();
    }
    /**
     * Ignores null. Unlike setNativeAdLayout, this does not clear a policy or multi-style layout
     * set earlier, so those are still passed to adapters as well.
     */
    public void setUnityNativeAdLayout(UnityNativeAdLayout unityNativeAdLayout) {
        if (unityNativeAdLayout != null) {
            LogUtil.d(TAG, "setUnityNativeAdLayout: " + unityNativeAdLayout);
            nativeAdLayout = unityNativeAdLayout.toNativeAdLayout(mContext);
        }
    }

    @Override
    public void onAdClosed(String lineItemId) {
        // An unknown id skips the type checks and goes straight to the base close handling.
        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
        if (lineItem != null) {
            // Banner, native and feed ads report their close from the full screen holder listener
            if (lineItem.getAdType() == AdType.Banner || lineItem.getAdType() == AdType.Native
                    || lineItem.getAdType() == AdType.FeedList) {
                return;
            }
            // Splash closes arrive from the mediator; the holder's splash close listener runs
            // first, and the base handling below runs after it.
            if (lineItem.getAdType() == AdType.Splash) {
                MixFullAdHolder splashHolder = this.pendingSplashHolder;
                if (splashHolder != null && splashHolder.splashCloseListener != null) {
                    this.pendingSplashHolder.splashCloseListener.onClose();
                }
            }
        }
        super.onAdClosed(lineItemId);
    }

    @Override
    public void onVideoStarted(final String lineItemId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdListener instanceof InterstitialAdListener) {
                        ((InterstitialAdListener) mAdListener).onVideoStarted();
                    } else if (mAdListener instanceof RewardedVideoAdListener) {
                        ((RewardedVideoAdListener) mAdListener).onVideoStarted();
                    } else {
                        // The lookup may return null; the result goes to generateCallbackLineItem
                        // unchanged.
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        if (mNewAdListener instanceof BaseInterstitialAdListener) {
                            ((BaseInterstitialAdListener) mNewAdListener)
                                    .onVideoStarted(generateCallbackLineItem(lineItem));
                        } else if (mNewAdListener instanceof BaseRewardedVideoAdListener) {
                            ((BaseRewardedVideoAdListener) mNewAdListener)
                                    .onVideoStarted(generateCallbackLineItem(lineItem));
                        }
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onVideoCompleted(final String lineItemId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdListener instanceof InterstitialAdListener) {
                        ((InterstitialAdListener) mAdListener).onVideoCompleted();
                    } else if (mAdListener instanceof RewardedVideoAdListener) {
                        ((RewardedVideoAdListener) mAdListener).onVideoCompleted();
                    } else {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        if (mNewAdListener instanceof BaseInterstitialAdListener) {
                            ((BaseInterstitialAdListener) mNewAdListener)
                                    .onVideoCompleted(generateCallbackLineItem(lineItem));
                        } else if (mNewAdListener instanceof BaseRewardedVideoAdListener) {
                            ((BaseRewardedVideoAdListener) mNewAdListener)
                                    .onVideoCompleted(generateCallbackLineItem(lineItem));
                        }
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only rewarded-video listeners get this event; an interstitial listener is not notified.
     */
    @Override
    public void onRewarded(final String lineItemId, final RewardedVideoAd.RewardItem rewardItem) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RewardedVideoAd.RewardItem finalRewardItem;
                    // When the ad unit is configured to use its own reward, that reward replaces
                    // the one reported by the network.
                    if (mAdUnit.useAdUnitRewardItem()) {
                        finalRewardItem = mAdUnit.getRewardItem();
                    } else {
                        finalRewardItem = rewardItem;
                    }
                    LogUtil.d(TAG, "onRewarded: "
                            + (finalRewardItem != null ? finalRewardItem.toString() : ""));
                    if (mAdListener instanceof RewardedVideoAdListener) {
                        ((RewardedVideoAdListener) mAdListener).onRewarded(finalRewardItem);
                    } else if (mNewAdListener instanceof BaseRewardedVideoAdListener) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        // The TId is cleared and then refilled from the adapter the mediator holds
                        // for this line item, so the callback carries that adapter's current TId,
                        // or null when there is no mediator or adapter.
                        lineItem.setTId(null);
                        if (mMediator != null) {
                            RewardedVideoAdapter rewardedVideoAdapter = (RewardedVideoAdapter) mMediator.getAdapter(lineItem);
                            if (rewardedVideoAdapter != null) {
                                lineItem.setTId(rewardedVideoAdapter.getTId());
                            }
                        }
                        ((BaseRewardedVideoAdListener) mNewAdListener)
                                .onRewarded(generateCallbackLineItem(lineItem), finalRewardItem);
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRewardFailed(final String lineItemId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdListener instanceof RewardedVideoAdListener) {
                        ((RewardedVideoAdListener) mAdListener).onRewardFailed();
                    } else if (mNewAdListener instanceof BaseRewardedVideoAdListener) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        ((BaseRewardedVideoAdListener) mNewAdListener)
                                .onRewardFailed(generateCallbackLineItem(lineItem));
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Skip events are accepted but not passed on to any listener.
     */
    @Override
    public void onVideoSkipped(String lineItemId) {}
}
