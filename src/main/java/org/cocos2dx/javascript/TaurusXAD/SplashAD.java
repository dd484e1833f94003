/*
 * Preloads one splash ad into the layout_container view and shows it on demand. Listener callbacks
 * set the isLoaded and isLoadedFail flags, and these decide what show() does. It shows a loaded
 * ad, starts a new load after a failure, or does nothing while a load is still running. The
 * container stays hidden except while an ad is on screen, and each close hides it again and loads
 * the next ad.
 */
package org.cocos2dx.javascript.TaurusXAD;

import android.view.View;
import android.widget.FrameLayout;

import com.devccc.grandslam.a01.R;
import com.tornerel.ads.core.api.ad.SplashAd;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.newapi.SplashAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.mediation.networkconfig.TikTokAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.TikTokSplashConfig;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CommonBridge;

public class SplashAD {
    public static SplashAD _intance;

    /**
     * Needs AppActivity.instance with its layout already inflated, because it looks up
     * layout_container; the container starts out invisible.
     */
    private SplashAD() {
        mContainer = AppActivity.instance.findViewById(R.id.layout_container);
        mContainer.setVisibility(View.INVISIBLE);
    }

    public static SplashAD getInstance() {
        if (_intance == null) {
            _intance = new SplashAD();
        }
        return _intance;
    }

    private static final String TAG = "Taurus_SplashAD";

    private static final String AdUnitId = "YOUR_SPLASH_AD_UNIT_ID";
    private SplashAd mSplashAd;
    /**
     * Set by onAdLoaded and cleared by reload().
     */
    private boolean isLoaded = false;
    /**
     * Set by onAdFailedToLoad and cleared by reload(); show() uses it to decide whether to start a
     * new load.
     */
    private boolean isLoadedFail = false;
    private FrameLayout mContainer;

    public void show() {
        // Both conditions must hold before the container is made visible and the ad is shown.
        if (isLoaded && mSplashAd.isReady()) {
            mContainer.setVisibility(View.VISIBLE);
            mSplashAd.showAd();
        } else if (isLoadedFail) {
            reload();
        }
    }

    /**
     * Clears both flags before loading, so show() waits for the outcome of this new load.
     */
    public void reload() {
        isLoadedFail = false;
        isLoaded = false;
        mSplashAd.loadAdOnly();
    }

    /**
     * Must run before show() or reload(), since both use mSplashAd; the container attached here is
     * where the ad is rendered.
     */
    public void init() {
        mSplashAd = new SplashAd(AppActivity.instance);
        mSplashAd.setAdUnitId(AdUnitId);
        mSplashAd.setContainer(mContainer);
        NetworkConfigs networkConfigs = NetworkConfigs.Builder()
                .build();
        mSplashAd.setNetworkConfigs(networkConfigs);

        mSplashAd.setADListener(new SplashAdListener() {
            @Override
            public void onAdLoaded(ILineItem lineItem) {
                isLoaded = true;
                LogUtil.d(TAG, "onAdLoaded: " + lineItem.getName());
            }

            @Override
            public void onAdShown(ILineItem lineItem) {
                LogUtil.d(TAG, "onAdShown: " + lineItem.getName());

                CommonBridge.takeData("total_AD_show");
                CommonBridge.takeData("Splash_AD_show");

            }

            @Override
            public void onAdClicked(ILineItem lineItem) {
                LogUtil.d(TAG, "onAdClicked: " + lineItem.getName());
            }

            @Override
            public void onAdSkipped(ILineItem lineItem) {
                LogUtil.d(TAG, "onAdSkipped: " + lineItem.getName());
            }

            @Override
            public void onAdClosed(ILineItem lineItem) {
                LogUtil.d(TAG, "onAdClosed: " + lineItem.getName());
                // Hides the container again before queueing the next splash ad.
                mContainer.setVisibility(View.INVISIBLE);
                reload();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogUtil.e(TAG, "onAdFailedToLoad: " + adError);
                // Only marks the failure; the next show() call retries the load.
                isLoadedFail = true;
            }
        });
        // Starts the first load; the ad is not displayed until show() is called.
        mSplashAd.loadAdOnly();
    }



    private TikTokSplashConfig createTikTokSplashConfig() {
        return TikTokSplashConfig.Builder()
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                    @Override
                    public void onDownloadStarted() {
                    }

                    @Override
                    public void onDownloadPaused(long progress) {
                    }

                    @Override
                    public void onDownloadResumed(long progress) {
                    }

                    @Override
                    public void onDownloadFailed(long progress) {
                    }

                    @Override
                    public void onDownloadFinished(long progress) {
                    }

                    @Override
                    public void onInstalled() {
                    }
                })
                .build();
    }

}
