/*
 * Wraps an interstitial ad that is looked up through TorneRelAdLoader by AdUnitId. It keeps no
 * load flags of its own and asks the loader whether the ad is ready on each call. init sets the
 * network configs, installs the listener and requests the first ad. Closing an ad triggers the
 * next load. showAD shows the ad on the UI thread when it is ready. When showAD or isReady finds
 * nothing ready, they request another load.
 */
package org.cocos2dx.javascript.TaurusXAD;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.tornerel.ads.core.api.TorneRelAdLoader;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.newapi.InterstitialAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.mediation.networkconfig.GDTExpress2_0InterstitialConfig;
import com.tornerel.ads.mediation.networkconfig.GDTInterstitial2_0Config;
import com.tornerel.ads.mediation.networkconfig.KuaiShouInterstitialConfig;
import com.tornerel.ads.mediation.networkconfig.TikTokAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.TikTokExpressInterstitialConfig;
import com.tornerel.ads.mediation.networkconfig.TikTokFullScreenVideoConfig;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CommonBridge;

public class FullScreenAD
{
    private static final String TAG = "Taurus_FullScreen";

    private static FullScreenAD _intance = null;

    private static final String AdUnitId = "YOUR_FULLSCREEN_AD_UNIT_ID";

    public static FullScreenAD getInstance()
    {
        if (_intance == null) _intance = new FullScreenAD();
        return _intance;
    }

    private FullScreenAD()
    {
        
    }

    public void init()
    {
        // The configs and listener are set before loadAd below, so they are in place for the first
        // request.
        TorneRelAdLoader.getInterstitial(AppActivity.instance, AdUnitId)
                .setNetworkConfigs(NetworkConfigs.Builder()
                        .build());

        TorneRelAdLoader.getInterstitial(AppActivity.instance, AdUnitId).setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(ILineItem lineItem) {
                LogUtil.d(TAG, "onAdLoaded: " + lineItem.getName());
            }


            @Override
            public void onAdShown(ILineItem lineItem) {
                CommonBridge.takeData("total_AD_show");
                CommonBridge.takeData("FullScreen_AD_show");
                LogUtil.d(TAG, "onAdShown: " + lineItem.getName());
            }

            @Override
            public void onAdClicked(ILineItem lineItem) {
                LogUtil.d(TAG, "onAdClicked: " + lineItem.getName());
            }

            @Override
            public void onAdClosed(ILineItem lineItem) {
                LogUtil.d(TAG, "onAdClosed: " + lineItem.getName());

                // 插屏关闭后提前加载下一次的插屏
                TorneRelAdLoader.getInterstitial(AppActivity.instance, AdUnitId).loadAd();
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                // Failures are only logged. No retry starts here, so the next showAD or isReady
                // call is what requests another load.
                LogUtil.e(TAG, "onAdFailedToLoad: " + error);
                LogUtil.e(TAG, "Error Code: " + error.getCode());
                LogUtil.e(TAG, "Error Message: " + error.getMessage());
            }
        });


        // It will request ad from network
        TorneRelAdLoader.getInterstitial(AppActivity.instance, AdUnitId).loadAd();
    }

    public boolean showAD() {
        // Readiness comes from the loader on the caller's thread. The value returned is this
        // snapshot, not whether the ad actually appears.
        boolean isReady = TorneRelAdLoader.isInterstitialReady(AdUnitId);
        if(isReady) {
            AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The isShowSplash flag is set false on the UI thread right before the
                    // interstitial is shown.
                    AppActivity.instance.isShowSplash = false;
                    TorneRelAdLoader.showInterstitial(AppActivity.instance, AdUnitId);
                }
            });
        } else {
            // Unlike the banner and feed classes, this reloads on every not-ready call, with no
            // failure check.
            reLoadAD();
        }

        return isReady;
    }

    public boolean isReady() {
        boolean isReady = TorneRelAdLoader.isInterstitialReady(AdUnitId);

        // isReady therefore issues a loadAd request on each call made while no ad is ready.
        if(!isReady)
            reLoadAD();

        return isReady;
    }

    /**
     * loadAd is called directly on the caller's thread, not through runOnUiThread as in the other
     * two classes.
     */
    private void reLoadAD() {
        TorneRelAdLoader.getInterstitial(AppActivity.instance, AdUnitId).loadAd();
    }

    // Create TikTok ADSource config
    private TikTokExpressInterstitialConfig createTikTokExpressInterstitialConfig() {
        return TikTokExpressInterstitialConfig.Builder()
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                    // You will get the specific callback here
                })
                .build();
    }

    /**
     * Builds a full-screen video config with an empty download listener.
     */
    private TikTokFullScreenVideoConfig createTikTokFullScreenVideoConfig() {
        return TikTokFullScreenVideoConfig.Builder()
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                    // You will get the specific callback here
                })
                .build();
    }

    /**
     * Builds an express 2.0 interstitial config with default VideoOption2 settings.
     */
    private GDTExpress2_0InterstitialConfig createGDTExpress2_0InterstitialConfig() {
        return GDTExpress2_0InterstitialConfig
                .Builder()
                .setVideoOption2(new VideoOption2.Builder()
                        .build())
                .build();
    }

    /**
     * Builds an interstitial 2.0 config with default video options.
     */
    private GDTInterstitial2_0Config createGDTInterstitial2_0Config() {
        return GDTInterstitial2_0Config.Builder()
                .setVideoOption(new VideoOption.Builder()
                        .build())
                .build();
    }

    /**
     * Builds an interstitial config that only sets setSkipThirtySecond(false).
     */
    private KuaiShouInterstitialConfig createKuaiShouInterstitialConfig() {
        return KuaiShouInterstitialConfig.Builder()
                .setSkipThirtySecond(false) // 快手特有：set skip thirty second. 设置视频类插屏是否不能跳过
                .build();
    }
}
