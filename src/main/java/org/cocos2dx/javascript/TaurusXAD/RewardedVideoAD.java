/*
 * Wraps one rewarded ad unit and reports its lifecycle to the JavaScript side through
 * Utils.toJSFunC. The adType field is also state: -1 means no show is pending, and any other value
 * means a caller is waiting to see an ad. showAD either shows at once or arms a 5-second timeout
 * on mExitHandler and starts a load. A later onAdLoaded then shows the ad and cancels the timeout,
 * while onAdFailedToLoad or the timeout report failure instead. onRewarded sets mRewardedStatus,
 * which onAdClosed reads to pick the reward or no-reward callback before resetting adType and
 * loading again.
 */
package org.cocos2dx.javascript.TaurusXAD;

import android.os.Handler;

import com.tornerel.ads.core.api.TorneRelAdLoader;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.newapi.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.mediation.networkconfig.KuaiShouRewardedVideoConfig;
import com.tornerel.ads.mediation.networkconfig.TikTokAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.TikTokRewardedVideoConfig;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CommonBridge;
import org.cocos2dx.javascript.Utils;

public class RewardedVideoAD {

    /**
     * Set by init(); RewardedADMgr matches its cache entries on this value.
     */
    public String AdUnitId = null;

    private static final String TAG = "Taurus_RewardedVideo";
    /**
     * adType of the pending show, or -1 when none is pending; resetParam() restores -1.
     */
    private int adType = -1;
    /**
     * Scene ids indexed by adType, with the same layout as RewardedADMgr's id table; a null entry,
     * as in slot 0, makes the show call leave out the scene argument.
     */
    private static final String[] txSceneId = {
            null,
            "8141489470438547263",
            "7129479807785883105",
            "6337049120901491534",
            "14306774117493832284",
            "9851160869065577746",
            "1729709483676920459",
            "17769711618635242126"
    };

    /**
     * Becomes true once onRewarded fires for the current ad, and is cleared in onAdShown so each
     * show starts unrewarded.
     */
    boolean mRewardedStatus = false;

    /**
     * mExitHandler is assigned inside a UI-thread post, so it exists only after that post has run;
     * the showAD timeout and the cancels in the listener all use it.
     */
    public void init(String AdUnitId) {
        this.AdUnitId = AdUnitId;
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built on the UI thread, so the handler binds to the main looper, where the
                // timeout runnable later runs.
                mExitHandler = new Handler();
            }
        });
        NetworkConfigs networkConfigs = NetworkConfigs.Builder()
                .build();
        TorneRelAdLoader.getRewardedVideo(AppActivity.instance, AdUnitId)
                .setNetworkConfigs(networkConfigs);

        TorneRelAdLoader.getRewardedVideo(AppActivity.instance, AdUnitId)
                .setAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onAdLoaded(ILineItem lineItem) {
                        LogUtil.d(TAG, "onAdLoaded: " + lineItem.getName());
                        // Shows automatically only when a caller is waiting; background loads from
                        // preLoad or after a close leave adType at -1 and do nothing here.
                        if (adType != -1) {
                            AppActivity.instance.isShowSplash = false;
                            if (txSceneId[adType] != null) {
                                TorneRelAdLoader.showRewardedVideo(AppActivity.instance, AdUnitId, txSceneId[adType]);
                            } else {
                                TorneRelAdLoader.showRewardedVideo(AppActivity.instance, AdUnitId);
                            }
                            // Cancels the pending 5-second timeout, so the waiting caller does not
                            // also get a load-fail callback.
                            AppActivity.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mExitHandler.removeCallbacksAndMessages(null);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdShown(ILineItem lineItem) {
                        LogUtil.d(TAG, "onAdShown: " + lineItem.getName());
                        mRewardedStatus = false;

                        CommonBridge.takeData("total_AD_show");
                        // Sends adType as an integer label; for example, adType 3 is reported as
                        // RewardedVideo_AD_show with label 3.
                        CommonBridge.takeData_Int("RewardedVideo_AD_show", "label", adType);
                    }

                    @Override
                    public void onAdClosed(ILineItem lineItem) {
                        LogUtil.d(TAG, "onAdClosed: " + lineItem.getName());
                        // Reward earned: for adType 2 the payload sent to onRewardedVideoAdClose
                        // is "2/param/" followed by the line item's getTId(); when lineItem is
                        // null, no callback is sent.
                        if (mRewardedStatus) {
                            if (lineItem != null) {
                                String itemType = lineItem.getTId();
                                Utils.toJSFunC("cc.NativeCallBack.onRewardedVideoAdClose", String.valueOf(adType) + "/param/" + itemType);
                            }
                        } else {
                            // No reward: concatenating the null reference puts the literal text
                            // null at the end, for example "2/param/null" for adType 2.
                            String itemType = null;
                            Utils.toJSFunC("cc.NativeCallBack.onRewardedVideoAd", String.valueOf(adType) + "/param/" + itemType);
                        }
                        // adType is reset before the reload, so the next onAdLoaded does not show
                        // the ad automatically.
                        resetParam();
                        TorneRelAdLoader.getRewardedVideo(AppActivity.instance, AdUnitId).loadAd();
                    }

                    @Override
                    public void onAdFailedToLoad(AdError adError) {
                        LogUtil.e(TAG, "onAdFailedToLoad: " + adError);
                        LogUtil.e(TAG, "Error Code: " + adError.getCode());
                        LogUtil.e(TAG, "Error Message: " + adError.getMessage());
                        // Failures of background loads (adType -1) are only logged. A waiting
                        // caller gets onRewardedVideoAdLoadFail with its adType, after which the
                        // timeout is cancelled, the pending state is cleared and a new load
                        // starts.
                        if (adType != -1) {
                            Utils.toJSFunC("cc.NativeCallBack.onRewardedVideoAdLoadFail", String.valueOf(adType));
                            AppActivity.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mExitHandler.removeCallbacksAndMessages(null);
                                }
                            });
                            resetParam();

                            TorneRelAdLoader.getRewardedVideo(AppActivity.instance, AdUnitId).loadAd();
                        }
                    }

                    @Override
                    public void onRewarded(ILineItem lineItem, RewardedVideoAd.RewardItem rewardItem) {
                        LogUtil.d(TAG, "onRewarded: " + lineItem.getName() + ", rewardItem: " + rewardItem);
                        mRewardedStatus = true;
                    }
                });
        TorneRelAdLoader.getRewardedVideo(AppActivity.instance, AdUnitId).loadAd();
    }

    public boolean showAD(final int adType) {
        boolean isReady = TorneRelAdLoader.isRewardedVideoReady(AdUnitId);
        // Stored before the readiness branch, so a later onAdLoaded knows which scene to use and
        // which caller is waiting.
        this.adType = adType;
        if (isReady) {
            AppActivity.instance.isShowSplash = false;
            if (txSceneId[this.adType] != null) {
                TorneRelAdLoader.showRewardedVideo(AppActivity.instance, AdUnitId, txSceneId[this.adType]);
            } else {
                TorneRelAdLoader.showRewardedVideo(AppActivity.instance, AdUnitId);
            }
        } else {
            AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If no load finishes within 5000 ms, this reports failure and resets adType,
                    // so an ad that loads later is cached but not shown.
                    mExitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "onRewardedVideoAdLoadFail: Timeout!");
                            resetParam();
                            Utils.toJSFunC("cc.NativeCallBack.onRewardedVideoAdLoadFail", String.valueOf(adType));
                        }
                    }, 5000);
                }
            });
            TorneRelAdLoader.getRewardedVideo(AppActivity.instance, AdUnitId).loadAd();
        }
        // True only when the ad was shown directly; false means the outcome arrives later through
        // one of the JavaScript callbacks.
        return isReady;
    }

    private Handler mExitHandler;

    public void resetParam() {
        adType = -1;
    }

    /**
     * Only a query; loading is left to reLoadAD() and the listener callbacks.
     */
    public boolean isReady() {
        return TorneRelAdLoader.isRewardedVideoReady(AdUnitId);
    }

    /**
     * Skips the load when an ad is already ready.
     */
    public void reLoadAD() {
        if (!isReady()) {
            TorneRelAdLoader.getRewardedVideo(AppActivity.instance, AdUnitId).loadAd();
        }
    }

    private TikTokRewardedVideoConfig createTikTokRewardedVideoConfig() {
        return TikTokRewardedVideoConfig.Builder()
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                    @Override
                    public void onDownloadStarted() {
                    }

                    @Override
                    public void onDownloadPaused(long processValue) {
                    }

                    @Override
                    public void onDownloadResumed(long processValue) {
                    }

                    @Override
                    public void onDownloadFailed(long processValue) {
                    }

                    @Override
                    public void onDownloadFinished(long processValue) {
                    }

                    @Override
                    public void onInstalled() {
                    }
                })
                .build();
    }

    private KuaiShouRewardedVideoConfig createKuaiShouRewardedVideoConfig() {
        return KuaiShouRewardedVideoConfig.Builder()
                .setSkipThirtySecond(false)
                .build();
    }

}
