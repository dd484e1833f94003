/*
 * Loads splash ads and shows the ready one either inside a container view given by the caller or,
 * without one, in a full-screen activity. loadAd shows the ad as soon as onAdLoaded fires, while
 * loadAdForShow sets showRequested so the caller triggers display later through showAdView or
 * showUnitySplash. Text, bottom views and the Unity bottom action are stored in the ad config that
 * createAdapter hands to each adapter. When the activity path is used, its holder is kept so
 * onAdClosed can call the holder's close listener before the base close handling.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tornerel.ads.core.api.ad.mixfull.MixFullAdActivity;
import com.tornerel.ads.core.api.ad.splash.UnitySplashActivity;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.SplashAdListener;
import com.tornerel.ads.core.api.listener.newapi.base.BaseSplashAdListener;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ViewUtil;
import com.tornerel.ads.core.custom.CustomSplash;

public class SplashAdManager extends BaseAd<SplashAdapter> implements AdCloseListener {

    /**
     * When set, ready splash views are placed into it; when null, showAdView opens an activity
     * instead and createAdapter gives each adapter a new FrameLayout.
     */
    private ViewGroup container;
    /**
     * True after loadAdForShow, false after loadAd; decides whether onAdLoaded shows at once and
     * which path showUnitySplash takes.
     */
    private boolean showRequested;
    private String sceneId;
    /**
     * Set only on the activity path of showAdView; onAdClosed reads it to reach that activity's
     * close listener.
     */
    private MixFullAdActivity.MixFullAdHolder holder;

    public SplashAdManager(Context context) {
        super(context);
    }

    @Override
    protected AdType getAdType() {
        return AdType.Splash;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setBottomView(View bottomView) {
        // Stored in the ad config that createAdapter passes to each new adapter.
        mAdConfig.setSplashBottomView(bottomView);
    }

    public void setTitleAndDesc(String title, String desc) {
        mAdConfig.setSplashTitle(title);
        mAdConfig.setSplashDesc(desc);
    }

    public void setUnityBottomView(String unityBottomViewActionId) {
        mAdConfig.setUnitySplashBottomView(unityBottomViewActionId);
    }

    public void setSceneId(String sceneId) {
        // Read by showAdView and handed to the adapter just before its view is fetched.
        this.sceneId = sceneId;
    }

    @Override
    void setMediatorListener(AdMediator<SplashAdapter> adMediator) {
        adMediator.setListener(this);
    }

    @Override
    @NonNull
    protected AdapterProvider.AdapterResult createAdapter(LineItem lineItem) {
        AdapterProvider.AdapterResult adapterResult = new AdapterProvider.AdapterResult<>();
        if (lineItem.getAdType() == AdType.Splash) {
            if (ImpController.getInstance().isImpCapReached(lineItem)) {
                adapterResult.error = AdError.OVER_IMP_CAP().appendError(lineItem.getImpCapConfig().toString());
                return adapterResult;
            }
            if (ImpController.getInstance().isInImpPace(lineItem)) {
                adapterResult.error = AdError.IN_IMP_PACE().appendError(lineItem.getImpPaceConfig().toString());
                return adapterResult;
            }
            AdAdapter adapter = AdapterFactory.createAdapter(mContext, lineItem);
            if (adapter instanceof CustomSplash) {
                adapterResult.adapter = adapter;
                CustomSplash ad = (CustomSplash) adapter;
                // The container is read when the adapter is created, so setContainer has to come
                // before loading for the adapter to receive it.
                if (container == null) {
                    ad.setContainer(new FrameLayout(mContext.getApplicationContext()));
                } else {
                    ad.setContainer(container);
                }
                ad.setNetworkConfigs(mNetworkConfigs);
                ad.setAdConfig(mAdConfig);
            } else {
                adapterResult.error = AdError.INVALID_REQUEST().appendError("LineItem[" + lineItem.getName() + "]"
                        + (adapter != null ? " Is Not Splash" : " Create Adapter Failed"));
            }
        } else {
            // A line item of another ad type is refused with its type name in the error text.
            adapterResult.error = AdError.INVALID_REQUEST().appendError(
                    "LineItem AdType[" + lineItem.getAdType().getName() + "] Can't Be Used In Splash");
        }
        return adapterResult;
    }

    /**
     * 加载广告，加载完成后自动展示
     */
    @Override
    public void loadAd() {
        showRequested = false;
        super.loadAd();
    }

    /**
     * 仅加载广告，加载完成后不自动展示
     */
    public void loadAdForShow() {
        showRequested = true;
        super.loadAd();
    }

    @Override
    protected void onAdLoaded() {
        // After loadAdForShow the ad stays loaded but hidden until showAdView or showUnitySplash
        // is called.
        if (showRequested) {
            return;
        }
        showAdView();
    }

    @Override
    public void onAdClosed(String adId) {
        // The activity's close listener runs before the base class handles the close.
        if (this.holder != null) {
            if (this.holder.splashCloseListener != null) {
                this.holder.splashCloseListener.onClose();
            }
        }
        super.onAdClosed(adId);
    }

    public void showAdView() {
        SplashAdapter adapter = getReadyAdapter();
        if (adapter != null) {
            adapter.setSceneId(sceneId);
            if (container != null) {
                View view = adapter.innerGetAdView();
                if (view != null) {
                    // If the adapter's view is the container itself it is already in place;
                    // otherwise the view is detached from any old parent and replaces everything
                    // in the container, so only one splash view is shown.
                    if (view != container) {
                        LogUtil.d(TAG, "Add Splash View");
                        ViewUtil.removeFromParent(view);
                        container.removeAllViews();
                        container.addView(view);
                    } else
                        LogUtil.d(TAG, "AdView is Container, don't add");
                } else {
                    LogUtil.e(TAG, "innerGetAdView is null");
                }
            } else {
                LogUtil.d(TAG, "mContainer is null, need start an activity to show AD.");
                // Back is disabled in the activity, and the holder is kept in the field for
                // onAdClosed.
                holder = new MixFullAdActivity.MixFullAdHolder();
                holder.adType = AdType.Splash;
                holder.lineItem = adapter.getLineItem();
                holder.enableBack = false;
                holder.splashAdapter = adapter;
                MixFullAdActivity.showAd(mContext, holder);
            }
        } else {
            LogUtil.d(TAG, "Adapter is Null");
        }
    }

    @Override
    public void onAdSkipped(final String lineItemId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdListener != null) {
                        // A legacy listener of another type gets no skip event, and the new
                        // listener is then not used either.
                        if (mAdListener instanceof SplashAdListener) {
                            ((SplashAdListener) mAdListener).onAdSkipped();
                        }
                    } else if (mNewAdListener != null) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        ((BaseSplashAdListener) mNewAdListener).onAdSkipped(generateCallbackLineItem(lineItem));
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unity 广告展示
     */
    public void showUnitySplash(String scene, int countdown) {
        // Loaded with loadAdForShow, the ready adapter is shown through showAdView using the id
        // from setSceneId; otherwise UnitySplashActivity starts with the unit id, this scene, the
        // countdown and the ad config.
        if (this.showRequested) {
            showAdView();
        } else {
            UnitySplashActivity.start(mContext, mAdUnitId, scene, countdown, mAdConfig);
        }
    }
}
