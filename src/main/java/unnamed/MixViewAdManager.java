/*
 * Serves a mixed embedded ad unit that accepts banner, native and feed list line items and hands
 * the ready ad back as a plain View through getAdView. createAdapter filters line items by type,
 * impression cap and pacing, then sets up each custom adapter with configs and the current layout.
 * The Unity part creates a FrameLayout container and a UnityAdView wrapped around it only when
 * first needed. show puts the ready ad's view into that container and shows the Unity view; hide
 * and destroy act on it only if it was created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tornerel.ads.core.api.ad.UnityAdPosition;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.UnityNativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.custom.CustomBanner;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.CustomNative;

import java.util.List;

public class MixViewAdManager extends BaseAd<AdAdapter> {
    private NativeAdLayout nativeAdLayout;
    private INativeAdLayoutPolicy nativeAdLayoutPolicy;
    private MultiStyleNativeAdLayout multiStyleNativeAdLayout;

    public MixViewAdManager(Context context) {
        super(context);
    }

    @Override
    protected AdType getAdType() {
        return AdType.MixView;
    }

    public void setNativeAdLayout(NativeAdLayout nativeAdLayout) {
        // Clears any policy or multi-style layout set earlier, because all three fields are
        // overwritten together.
        setLayouts(nativeAdLayout, null,null);
    }

    public void setNativeAdLayoutPolicy(INativeAdLayoutPolicy nativeAdLayoutPolicy) {
        setLayouts(null, nativeAdLayoutPolicy, null);
    }

    public void setMultiStyleNativeAdLayout(MultiStyleNativeAdLayout multiStyleNativeAdLayout) {
        setLayouts(null, null, multiStyleNativeAdLayout);
    }

    /**
     * Overwrites all three fields at once, so only the argument given stays set. Passing all nulls
     * clears every layout and logs nothing.
     */
    private void setLayouts(NativeAdLayout adLayout, INativeAdLayoutPolicy nativeAdLayoutPolicy,
                            MultiStyleNativeAdLayout multiStyleNativeAdLayout) {
        if (adLayout != null) {
            LogUtil.d(TAG, "set NativeAdLayout");
        } else if (nativeAdLayoutPolicy != null) {
            LogUtil.d(TAG, "set INativeAdLayoutPolicy");
        } else if (multiStyleNativeAdLayout != null) {
            LogUtil.d(TAG, "set MultiStyleNativeAdLayout");
        }
        this.nativeAdLayout = adLayout;
        this.nativeAdLayoutPolicy = nativeAdLayoutPolicy;
        this.multiStyleNativeAdLayout = multiStyleNativeAdLayout;
    }

    @Override
    void setMediatorListener(AdMediator<AdAdapter> mediator) {
        mediator.setListener(this);
    }

    @NonNull
    @Override
    protected AdapterProvider.AdapterResult<AdAdapter> createAdapter(LineItem lineItem) {
        AdapterProvider.AdapterResult<AdAdapter> adapterResult = new AdapterProvider.AdapterResult<>();
        // Interstitial, rewarded and splash line items are rejected here, before the cap and pace
        // checks run.
        if (lineItem.getAdType() != AdType.Banner && lineItem.getAdType() != AdType.Native
                && lineItem.getAdType() != AdType.FeedList) {
            adapterResult.error = AdError.INVALID_REQUEST()
                    .appendError("LineItem AdType[" + lineItem.getAdType().getName()
                            + "] Can't Be Used In MixView");
        } else if (ImpController.getInstance().isImpCapReached(lineItem)) {
            adapterResult.error = AdError.OVER_IMP_CAP().appendError(lineItem.getImpCapConfig().toString());
        } else if (ImpController.getInstance().isInImpPace(lineItem)) {
            adapterResult.error = AdError.IN_IMP_PACE().appendError(lineItem.getImpPaceConfig().toString());
        } else {
            AdAdapter adapter = AdapterFactory.createAdapter(mContext, lineItem);
            // One check accepts the three custom classes and the branches below configure each
            // one. Feed lists ask for a single feed because getAdView only uses the first.
            if (adapter instanceof CustomBanner
                    || adapter instanceof CustomNative
                    || adapter instanceof CustomFeedList) {
                adapterResult.adapter = adapter;
                if (adapter instanceof CustomBanner){
                    CustomBanner customBanner = ((CustomBanner) adapter);
                    customBanner.setNetworkConfigs(mNetworkConfigs);
                    customBanner.setAdConfig(mAdConfig);
                } else if (adapter instanceof CustomNative) {
                    CustomNative customNative = ((CustomNative) adapter);
                    customNative.setNativeAdLayout(nativeAdLayout);
                    customNative.setNativeAdLayout(nativeAdLayoutPolicy);
                    customNative.setNativeAdLayout(multiStyleNativeAdLayout);
                    customNative.setNetworkConfigs(mNetworkConfigs);
                    customNative.setAdConfig(mAdConfig);
                } else {
                    CustomFeedList customFeedList = ((CustomFeedList) adapter);
                    customFeedList.setCount(1);
                    customFeedList.setNativeAdLayout(nativeAdLayout);
                    customFeedList.setNativeAdLayout(nativeAdLayoutPolicy);
                    customFeedList.setNativeAdLayout(multiStyleNativeAdLayout);
                    customFeedList.setNetworkConfigs(mNetworkConfigs);
                    customFeedList.setAdConfig(mAdConfig);
                }
            } else {
                adapterResult.error = AdError.INVALID_REQUEST()
                        .appendError("LineItem[" + lineItem.getName() + "]"
                                + ((adapter != null) ? " Is Not For MixView" : " Create Adapter Failed"));
            }
        }
        return adapterResult;
    }

    /**
     * Returns null when no adapter is ready, when the ready adapter is none of the three view
     * types, or when the feed list is empty or starts with null. A null context selects the
     * adapter's context-free getters.
     */
    public View getAdView(Context context, String sceneId, NativeAdLayout adLayout) {
        View view = null;
        AdAdapter adapter = getReadyAdapter();
        if (adapter != null) {
            ((SceneAdapter) adapter).setSceneId(sceneId);
            if (adapter instanceof BannerAdapter){
                BannerAdapter bannerAdapter = ((BannerAdapter) adapter);
                view = bannerAdapter.innerGetAdView();
            } else if (adapter instanceof NativeAdapter) {
                NativeAdapter nativeAdapter = ((NativeAdapter) adapter);
                if (context != null) {
                    if (adLayout != null) {
                        view = nativeAdapter.innerGetAdView(context, adLayout);
                    } else {
                        view = nativeAdapter.innerGetAdView(context);
                    }
                } else {
                    if (adLayout != null) {
                        view = nativeAdapter.innerGetAdView(adLayout);
                    } else {
                        view = nativeAdapter.innerGetAdView();
                    }
                }
            } else if (adapter instanceof FeedAdapter) {
                FeedAdapter feedAdapter = ((FeedAdapter) adapter);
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
        }
        return view;
    }

    // start [Unity]
    private UnityAdView unityView;
    /**
     * Holds the current ad view shown by the Unity view; attachAdView replaces its child on each
     * show.
     */
    private FrameLayout container;

    @Override
    public void destroy() {
        // Base cleanup runs first; the Unity view is destroyed only if one was ever created.
        super.destroy();
        if (unityView != null) {
            unityView.destroy();
        }
    }

    /**
     * Synchronized so that concurrent callers share one instance. mContext must be an Activity
     * because of the cast, and the container is created along with the view.
     */
    private synchronized UnityAdView getUnityView() {
        if (unityView == null) {
            unityView = new UnityAdView(((Activity) mContext), getContainer());
        }
        return unityView;
    }

    private synchronized FrameLayout getContainer() {
        if (container == null) {
            container = new FrameLayout(mContext);
        }
        return container;
    }

    /**
     * 加载 Unity 广告
     */
    public void loadUnityAd() {
        LogUtil.d(TAG, "loadAdUnity");
        // Creates the Unity view and container before loading so the setters and show find them
        // ready.
        getUnityView();
        loadAd();
    }

    /**
     * 设置广告宽度
     */
    public void setUnityWidth(float dp) {
        LogUtil.d(TAG, "setUnityWidth: " + dp + "dp");
        // Width is given in dp and converted to pixels for the current screen before it reaches
        // the Unity view.
        int widthPx = ScreenUtil.dp2px(mContext, dp);
        getUnityView().setWidth(widthPx);
    }

    /**
     * 设置广告高度
     */
    public void setUnityHeight(float dp) {
        LogUtil.d(TAG, "setUnityHeight: " + dp + "dp");
        // Height is converted from dp to pixels in the same way as the width.
        int heightPx = ScreenUtil.dp2px(mContext, dp);
        getUnityView().setHeight(heightPx);
    }

    /**
     * 设置广告布局样式和内嵌的控件
     */
    public void setUnityNativeAdLayout(UnityNativeAdLayout unityNativeAdLayout) {
        // Ignores null. The converted layout replaces only nativeAdLayout and leaves the other two
        // layout fields as they were.
        if (unityNativeAdLayout != null) {
            LogUtil.d(TAG, "setUnityNativeAdLayout: " + unityNativeAdLayout);
            nativeAdLayout = unityNativeAdLayout.toNativeAdLayout(mContext);
        }
    }

    /**
     * 设置广告位置
     */
    public void setUnityPosition(int unityAdPosition) {
        LogUtil.d(TAG, "setUnityPosition: " + UnityAdPosition.getDesc(unityAdPosition));
        // The int is one of the UnityAdPosition constants; getDesc is used only for the log text.
        getUnityView().setPosition(unityAdPosition);
    }

    /**
     * 设置广告位置
     */
    public void setUnityPosition(int x, int y) {
        LogUtil.d(TAG, "setUnityPosition: (" + x + ", " + y + ")");
        // Sets an explicit x, y position instead of a preset constant.
        getUnityView().setPosition(x, y);
    }

    /**
     * 设置广告位置
     */
    public void setUnityPosition(int unityAdPosition, int x, int y) {
        LogUtil.d(TAG, "setUnityPosition: " + UnityAdPosition.getDesc(unityAdPosition) + "(" + x + ", " + y + ")");
        // Combines a preset position with an x, y offset.
        getUnityView().setPosition(unityAdPosition, x, y);
    }

    /**
     * Runs on the UI thread. The container is refilled only when an adapter is ready, but the
     * Unity view is shown in either case, with whatever the container already holds. The activity
     * is optional.
     */
    public void show(final Activity activity, final String sceneId) {
        LogUtil.d(TAG, "showUnity");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getReadyAdapter() != null) {
                    attachAdView(sceneId);
                }
                if (activity == null) {
                    getUnityView().show();
                } else {
                    getUnityView().show(activity);
                }
            }
        });
    }

    private void attachAdView(String sceneId) {
        View adView = null;
        try {
            // Passes a null context and no layout override, so each adapter uses its context-free
            // getter. Any failure is printed and leaves the container as it was.
            adView = getAdView(null, sceneId, null);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        if (adView != null) {
            // Removes the previous ad before adding the new one, so the container never holds more
            // than one ad view.
            getContainer().removeAllViews();
            getContainer().addView(adView);
            // Read after addView because ViewGroup.addView gives the child
            // FrameLayout.LayoutParams when it had none or had another kind, which is what makes
            // this cast hold.
            FrameLayout.LayoutParams params =
                    ((FrameLayout.LayoutParams) adView.getLayoutParams());
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            adView.setLayoutParams(params);
        }
    }

    /**
     * Does nothing if the Unity view was never created.
     */
    public void hide() {
        LogUtil.d(TAG, "hideUnity");
        if (unityView != null) {
            unityView.hide();
        }
    }
    // end [Unity]
}
