/*
 * Drives one interstitial ad unit through TorneRelAdLoader. It never keeps a reference to the ad:
 * every call looks the ad up again by AppActivity.instance and AdUnitId. init attaches an empty
 * network config and a listener, then starts the first load. showAD and isReady both query
 * readiness and, when no ad is ready, request another load. Closing an ad also requests a load, so
 * a fresh ad is queued for the next show.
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

/**
 * Singleton wrapper around one TorneRel interstitial ad unit; init() must run once before showAD()
 * or isReady(), and AppActivity.instance must already be set.
 */
public class InitInterstitialAD {

    /**
     * Every loader lookup and readiness check in this class keys on this value, so it must hold
     * the real unit id before init() runs.
     */
    public static String AdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static InitInterstitialAD _intance;

    /**
     * Creates the one instance on the first call, with no locking.
     */
    public static InitInterstitialAD getInstance() {
        if (_intance == null) {
            _intance = new InitInterstitialAD();
        }
        return _intance;
    }

    private static final String TAG = "Taurus_InitInterstitial";

    /**
     * Private, so getInstance() is the only way to get the object; it does no SDK work and leaves
     * that to init().
     */
    private InitInterstitialAD() {
    }

    /**
     * Order matters here: the network config and the listener are attached before the loadAd() at
     * the end, so the first load's callbacks reach this listener.
     */
    public void init() {
        // An empty builder, so no per-network settings are passed to the loader.
        NetworkConfigs networkConfigs = NetworkConfigs.Builder()
                .build();
        TorneRelAdLoader.getInterstitial(AppActivity.instance, AdUnitId)
                .setNetworkConfigs(networkConfigs);

        TorneRelAdLoader.getInterstitial(AppActivity.instance, AdUnitId)
                .setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(ILineItem lineItem) {
                        LogUtil.d(TAG, "onAdLoaded: " + lineItem.getName());
                    }

                    @Override
                    public void onAdShown(ILineItem lineItem) {
                        // Two analytics events per shown ad: a total counter that the splash and
                        // rewarded paths also feed, and one that counts only interstitials.
                        CommonBridge.takeData("total_AD_show");
                        CommonBridge.takeData("Interstitial_AD_show");

                        LogUtil.d(TAG, "onAdShown: " + lineItem.getName());
                    }

                    @Override
                    public void onAdClicked(ILineItem lineItem) {
                        LogUtil.d(TAG, "onAdClicked: " + lineItem.getName());
                    }

                    @Override
                    public void onAdClosed(ILineItem lineItem) {
                        LogUtil.d(TAG, "onAdClosed: " + lineItem.getName());
                        // Queues the next ad as soon as this one closes, so a later showAD() has a
                        // better chance of finding one ready.
                        TorneRelAdLoader.getInterstitial(AppActivity.instance, AdUnitId).loadAd();
                    }

                    @Override
                    public void onAdFailedToLoad(AdError adError) {
                        // Failure is only logged; there is no retry here, and the next showAD() or
                        // isReady() call starts a new load.
                        LogUtil.e(TAG, "onAdFailedToLoad: " + adError);
                        LogUtil.e(TAG, "Error Code: " + adError.getCode());
                        LogUtil.e(TAG, "Error Message: " + adError.getMessage());
                    }
                });
        TorneRelAdLoader.getInterstitial(AppActivity.instance, AdUnitId).loadAd();
    }

    /**
     * The return value is readiness at call time, not whether the ad actually displayed, because
     * the show is posted to the UI thread and runs later.
     */
    public boolean showAD() {
        final boolean isReady = TorneRelAdLoader.isInterstitialReady(AdUnitId);
        if (isReady) {
            AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears AppActivity's isShowSplash flag before showing; the rewarded path
                    // does the same before its show.
                    AppActivity.instance.isShowSplash = false;
                    TorneRelAdLoader.showInterstitial(AppActivity.instance, AdUnitId);
                }
            });
        } else {
            // No ad is ready, so a load is requested and false is returned; the caller can try
            // again later.
            reLoadAD();
        }
        return isReady;
    }

    /**
     * This is more than a query: a false result also starts a load, so polling this method keeps a
     * load requested.
     */
    public boolean isReady() {
        boolean isReady = TorneRelAdLoader.isInterstitialReady(AdUnitId);
        if (!isReady) {
            reLoadAD();
        }
        return isReady;
    }

    private void reLoadAD() {
        // Calls loadAd() whether or not an ad is already being loaded.
        TorneRelAdLoader.getInterstitial(AppActivity.instance, AdUnitId).loadAd();
    }

    private TikTokExpressInterstitialConfig createTikTokExpressInterstitialConfig() {
        return TikTokExpressInterstitialConfig.Builder()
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

    private TikTokFullScreenVideoConfig createTikTokFullScreenVideoConfig() {
        return TikTokFullScreenVideoConfig.Builder()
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

    private GDTExpress2_0InterstitialConfig createGDTExpress2_0InterstitialConfig() {
        return GDTExpress2_0InterstitialConfig.Builder()
                .setVideoOption2(new VideoOption2.Builder().build())
                .build();
    }

    private GDTInterstitial2_0Config createGDTInterstitial2_0Config() {
        return GDTInterstitial2_0Config.Builder()
                .setVideoOption(new VideoOption.Builder().build())
                .build();
    }

    private KuaiShouInterstitialConfig createKuaiShouInterstitialConfig() {
        return KuaiShouInterstitialConfig.Builder()
                .setSkipThirtySecond(false)
                .build();
    }

}
