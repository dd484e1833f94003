/*
 * Adapts the SDK's express rewarded video ad to the mediation rewarded-video contract by turning
 * SDK callbacks into events on the mediation listener. The constructor initializes the SDK and
 * builds a single callback listener. loadAd creates the ad object on its first call and then
 * requests a load. Load success is decided in onVideoCached, where an optional eCPM-level gate can
 * reject the ad. The loaded flag, cleared at each loadAd, decides whether a later onError is
 * reported as a load failure or as a close.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.RewardedVideoData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseRewardedVideo;
import com.tornerel.ads.mediation.helper.GDTHelper;

import java.util.Map;

@Deprecated
public class GDTExpressRewardedVideo extends BaseRewardedVideo {
    private Context context;
    private ExpressRewardVideoAD rewardVideoAd;
    private ILineItem lineItem;
    /**
     * Set true only when a cached video passes the eCPM check; onError reads it to tell a load
     * error from an error after load.
     */
    private boolean loaded;
    private ExpressRewardVideoAdListener videoAdListener;

    public GDTExpressRewardedVideo(Context context, ILineItem lineItem, RewardedVideoAdListener rewardedVideoAdListener) {
        super(context, lineItem, rewardedVideoAdListener);
        this.context = context;
        this.lineItem = lineItem;
        // Initializes the SDK with the app id from the line item's server extras; loadAd later
        // takes the position id from the same extras.
        GDTHelper.init(this.context, GDTHelper.getAppId((lineItem.getServerExtras())));
        // Built once and reused, because loadAd creates the ad object only once with this
        // listener.
        videoAdListener = new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.d(TAG, "onAdLoaded");
            }

            @Override
            public void onVideoCached() {
                // Success is decided here, not in onAdLoaded, which only logs.
                LogUtil.d(TAG, "onVideoCached, duration: " + rewardVideoAd.getVideoDuration());
                LogUtil.d(TAG, "mRewardVideoAD.checkValidity(): " + rewardVideoAd.checkValidity().name());
                // When server extras disable the eCPM gate, any cached video counts as loaded.
                if (!GDTHelper.useEcpmLevel(GDTExpressRewardedVideo.this.lineItem.getServerExtras())) {
                    LogUtil.d(TAG, "not useEcpmLevel");
                    loaded = true;
                    getAdListener().onAdLoaded();
                } else {
                    LogUtil.d(TAG, "useEcpmLevel");
                    String ecpmLevel = rewardVideoAd.getECPMLevel();
                    LogUtil.d(TAG, "eCPM Level: " + ecpmLevel);
                    if (TextUtils.isEmpty(ecpmLevel)) {
                        LogUtil.d(TAG, "eCPMLevel is empty");
                        getAdListener().onAdFailedToLoad(GDTHelper.getInvalidEcpmLevelError(ecpmLevel));
                    } else {
                        // Any parse failure, including an Error, leaves eCpm at 0. For example
                        // "12.5" sets the line item eCPM to 12.5 and reports loaded, while "abc",
                        // "0" or "-1" report a failed load.
                        float eCpm = 0f;
                        try {
                            eCpm = Float.parseFloat(ecpmLevel);
                        } catch (Exception | Error e) {
                            e.printStackTrace();
                        }
                        if (eCpm > 0) {
                            GDTExpressRewardedVideo.this.lineItem.updateEcpm(eCpm);
                            LogUtil.d(TAG, "updateEcpm: " + eCpm);
                            loaded = true;
                            getAdListener().onAdLoaded();
                        } else {
                            getAdListener().onAdFailedToLoad(GDTHelper.getInvalidEcpmLevelError(ecpmLevel));
                        }
                    }
                }
            }

            @Override
            public void onShow() {
                LogUtil.d(TAG, "onShow");
            }

            @Override
            public void onExpose() {
                LogUtil.d(TAG, "onExpose");
                // Exposure is reported as both shown and video started.
                getAdListener().onAdShown();
                getAdListener().onVideoStarted();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtil.d(TAG, "onReward: " + map.toString());
                // The reward map is only logged; the mediation listener receives a null reward.
                getAdListener().onRewarded(null);
            }

            @Override
            public void onClick() {
                LogUtil.d(TAG, "onClick");
                getAdListener().onAdClicked();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d(TAG, "onVideoComplete");
                getAdListener().onVideoCompleted();
            }

            @Override
            public void onClose() {
                LogUtil.d(TAG, "onClose");
                getAdListener().onAdClosed();
            }

            @Override
            public void onError(AdError adError) {
                // Before a load succeeds, errors are load failures. After it, they are reported as
                // onAdClosed, so the show flow still ends with a close.
                if (!loaded) {
                    LogUtil.d(TAG, "on Load Error");
                    getAdListener().onAdFailedToLoad(GDTHelper.getAdError(adError));
                } else {
                    LogUtil.d(TAG, "on Show Error: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
                    getAdListener().onAdClosed();
                }
            }
        };
    }

    @Override
    public void loadAd() {
        // Cleared first, so an error during a reload counts as a load failure.
        loaded = false;
        // The mute setting is read only when the ad object is created, so mute changes after the
        // first load do not reach it.
        if (rewardVideoAd == null) {
            boolean volumeOn = !getAdConfig().isMuted();
            LogUtil.d(TAG, "AdConfig volumeOn: " + volumeOn);
            rewardVideoAd = new ExpressRewardVideoAD(context,
                    GDTHelper.getPosId(lineItem.getServerExtras()),
                    videoAdListener);
            rewardVideoAd.setVolumeOn(volumeOn);
        }
        rewardVideoAd.loadAD();
    }

    @Override
    public boolean isReady() {
        // Ready only while the SDK reports VALID; an ad can expire after loading.
        return rewardVideoAd != null
                && rewardVideoAd.checkValidity() == VideoAdValidity.VALID;
    }

    @Override
    public RewardedVideoData getRewardedVideoData() {
        RewardedVideoData contentInfo = new RewardedVideoData();
        contentInfo.setVideoDuration(rewardVideoAd.getVideoDuration());
        // Ad mode 1 is set here; the interstitial-based variant sets 2.
        contentInfo.setAdMode(1);
        return contentInfo;
    }

    @Override
    public void show(Context context) {
        // showAD needs an Activity; any other context only logs, and no listener event fires.
        if (context instanceof Activity) {
            rewardVideoAd.showAD((Activity) context);
        } else {
            LogUtil.e(TAG, "Can't show, Context is not Activity");
        }
    }

    @Override
    public Object getNetworkAd() {
        return rewardVideoAd;
    }

    @Override
    public void destroy() {
        // The field is not cleared, so isReady and getNetworkAd still use this destroyed instance
        // afterwards.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }
}
