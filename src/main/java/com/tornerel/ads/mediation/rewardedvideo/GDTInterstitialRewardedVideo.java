/*
 * Serves the SDK's unified interstitial ad, loaded in full-screen mode, as a rewarded video for
 * the mediation layer. Setup happens only when the constructor receives an Activity: the SDK is
 * initialized with the application context, one listener is built, the ad object is created on
 * that Activity, and a reward listener is attached. For any other context the fields stay null and
 * loadAd reports an invalid request. loadAd applies video options from the rewarded video config,
 * or defaults based on the mute setting, before requesting the ad. Success is reported on render
 * success, after an optional eCPM-level gate, not on receive or cache.
 */
package com.tornerel.ads.mediation.rewardedvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.ADRewardListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.RewardedVideoData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseRewardedVideo;
import com.tornerel.ads.mediation.helper.GDTFeedListHelper;
import com.tornerel.ads.mediation.helper.GDTHelper;
import com.tornerel.ads.mediation.networkconfig.GDTRewardedVideoConfig;

import java.util.Map;

public class GDTInterstitialRewardedVideo extends BaseRewardedVideo {
    private Context appContext;
    private UnifiedInterstitialAD interstitialAd;
    private UnifiedInterstitialADListener interstitialAdListener;
    /**
     * True only when the constructor got an Activity; it guards loadAd, because interstitialAd is
     * null otherwise.
     */
    private boolean contextIsActivity;

    public GDTInterstitialRewardedVideo(Context context, final ILineItem lineItem,
                                        RewardedVideoAdListener rewardedVideoAdListener) {
        super(context, lineItem, rewardedVideoAdListener);

        if (context instanceof Activity) {
            contextIsActivity = true;
            // The SDK is initialized with the application context, but the ad object below is
            // created with the Activity itself.
            appContext = context.getApplicationContext();
            GDTHelper.init(appContext, GDTHelper.getAppId((lineItem.getServerExtras())));
            interstitialAdListener = new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // Only logs the pattern type; load success waits for onRenderSuccess.
                    LogUtil.d(TAG, "onADReceive, AdPatternType: "
                            + GDTFeedListHelper.getAdPatternTypeDesc(interstitialAd.getAdPatternType()));
                }

                @Override
                public void onVideoCached() {
                    LogUtil.d(TAG, "onVideoCached");
                    LogUtil.d(TAG, "isValid: " + interstitialAd.isValid());
                    // The media listener is attached once the video is cached, so video start and
                    // completion are forwarded only from then on.
                    interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            LogUtil.d(TAG, "onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            LogUtil.d(TAG, "onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(long videoDuration) {
                            LogUtil.d(TAG, "onVideoReady: " + videoDuration);
                        }

                        @Override
                        public void onVideoStart() {
                            LogUtil.d(TAG, "onVideoStart");
                            // Video start comes from here, whereas onADExposure reports only
                            // onAdShown.
                            getAdListener().onVideoStarted();
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtil.d(TAG, "onVideoPause");
                        }

                        @Override
                        public void onVideoComplete() {
                            LogUtil.d(TAG, "onVideoComplete");
                            getAdListener().onVideoCompleted();
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            if (adError != null) {
                                LogUtil.d(TAG, "onVideoError, " + adError.getErrorCode() + ", " + adError.getErrorMsg());
                            } else {
                                LogUtil.d(TAG, "onVideoError");
                            }
                            // A video error is still forwarded as onVideoCompleted, so the
                            // mediation listener gets a completion either way and no separate
                            // failure event.
                            getAdListener().onVideoCompleted();
                        }

                        @Override
                        public void onVideoPageOpen() {
                            LogUtil.d(TAG, "onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            LogUtil.d(TAG, "onVideoPageClose");
                        }
                    });
                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtil.d(TAG, "onNoAD");
                    // The SDK error is converted by the helper into the mediation error type.
                    getAdListener().onAdFailedToLoad(GDTHelper.getAdError(adError));
                }

                @Override
                public void onADOpened() {
                    LogUtil.d(TAG, "onADOpened");
                }

                @Override
                public void onADExposure() {
                    LogUtil.d(TAG, "onADExposure");
                    getAdListener().onAdShown();
                }

                @Override
                public void onADClicked() {
                    LogUtil.d(TAG, "onADClicked");
                    getAdListener().onAdClicked();
                }

                @Override
                public void onADLeftApplication() {
                    LogUtil.d(TAG, "onADLeftApplication");
                }

                @Override
                public void onADClosed() {
                    LogUtil.d(TAG, "onADClosed");
                    getAdListener().onAdClosed();
                }

                @Override
                public void onRenderSuccess() {
                    LogUtil.d(TAG, "onRenderSuccess");
                    // Load success is decided here, after rendering, by the eCPM gate below.
                    checkEcpmLevel();
                }

                @Override
                public void onRenderFail() {
                    LogUtil.e(TAG, "onRenderFail");
                    // An internal error with "onRenderFail" appended, since the SDK supplies no
                    // error object here.
                    getAdListener().onAdFailedToLoad(
                            com.tornerel.ads.core.api.listener.AdError.INTERNAL_ERROR().appendError("onRenderFail"));
                }

                // Same gate as the express variant, but no loaded flag is kept. getECPM is only
                // logged; only the level string decides.
                private void checkEcpmLevel() {
                    if (!GDTHelper.useEcpmLevel(lineItem.getServerExtras())) {
                        LogUtil.d(TAG, "not useEcpmLevel");
                        getAdListener().onAdLoaded();
                    } else {
                        LogUtil.d(TAG, "useEcpmLevel");
                        String ecpmLevel = interstitialAd.getECPMLevel();
                        LogUtil.d(TAG, "eCPM Level: " + ecpmLevel + ", eCPM: " + interstitialAd.getECPM());
                        if (TextUtils.isEmpty(ecpmLevel)) {
                            LogUtil.d(TAG, "eCPMLevel is empty");
                            getAdListener().onAdFailedToLoad(GDTHelper.getInvalidEcpmLevelError(ecpmLevel));
                        } else {
                            // A parse failure leaves eCpm at 0. "8" updates the line item to 8.0
                            // and reports loaded, while "x" or "0" report a failed load.
                            float eCpm = 0f;
                            try {
                                eCpm = Float.parseFloat(ecpmLevel);
                            } catch (Exception | Error e) {
                                e.printStackTrace();
                            }
                            if (eCpm > 0) {
                                lineItem.updateEcpm(eCpm);
                                LogUtil.d(TAG, "updateEcpm: " + eCpm);
                                getAdListener().onAdLoaded();
                            } else {
                                getAdListener().onAdFailedToLoad(GDTHelper.getInvalidEcpmLevelError(ecpmLevel));
                            }
                        }
                    }
                }
            };
            interstitialAd = new UnifiedInterstitialAD((Activity) context,
                    GDTHelper.getPosId(lineItem.getServerExtras()), interstitialAdListener);
            // Set once at construction; the reward map is only logged, and the mediation listener
            // receives a null reward.
            interstitialAd.setRewardListener(new ADRewardListener() {
                @Override
                public void onReward(Map<String, Object> map) {
                    LogUtil.d(TAG, "onReward: " + map);
                    getAdListener().onRewarded(null);
                }
            });
        }
    }

    @Override
    public void loadAd() {
        // Without an Activity no ad object exists, so the request fails at once.
        if (contextIsActivity) {
            applyVideoOption();
            interstitialAd.loadFullScreenAD();
        } else {
            getAdListener().onAdFailedToLoad(
                    com.tornerel.ads.core.api.listener.AdError.INVALID_REQUEST().appendError("Context Is Not Activity"));
        }
    }

    private void applyVideoOption() {
        // May be null; every use below checks for it.
        GDTRewardedVideoConfig rewardedVideoConfig = getNetworkConfigOrGlobal(GDTRewardedVideoConfig.class);
        LogUtil.d(TAG, rewardedVideoConfig != null ? "Has GDTRewardedVideoConfig" : "Don't Has GDTRewardedVideoConfig");

        VideoOption videoOption = rewardedVideoConfig != null ? rewardedVideoConfig.getVideoOption() : null;
        // Without a configured option, a default is built from the ad config's mute flag.
        if (videoOption == null) {
            LogUtil.d(TAG, "Don't Has VideoOption, Use Default");
            boolean isMuted = getAdConfig().isMuted();
            LogUtil.d(TAG, "AdConfig isMuted: " + isMuted);
            videoOption = GDTHelper.getDefaultVideoOption(isMuted);
        } else {
            LogUtil.d(TAG, "Has VideoOption");
        }

        // Durations are in seconds and are 0 when there is no config. Only positive values reach
        // the SDK: min 5 and max 0 call only setMinVideoDuration(5).
        int minVideoDuration = rewardedVideoConfig != null ? rewardedVideoConfig.getMinVideoDuration() : 0;
        int maxVideoDuration = rewardedVideoConfig != null ? rewardedVideoConfig.getMaxVideoDuration() : 0;
        LogUtil.d(TAG, "MinVideoDuration: " + minVideoDuration
                + "s, MaxVideoDuration: " + maxVideoDuration + "s");
        // Applied on every load, just before loadFullScreenAD, so config changes take effect on
        // the next load.
        interstitialAd.setVideoOption(videoOption);

        if (minVideoDuration > 0) {
            LogUtil.d(TAG, "setMinVideoDuration: " + minVideoDuration + "s");
            interstitialAd.setMinVideoDuration(minVideoDuration);
        }

        if (maxVideoDuration > 0) {
            LogUtil.d(TAG, "setMaxVideoDuration: " + maxVideoDuration + "s");
            interstitialAd.setMaxVideoDuration(maxVideoDuration);
        }
    }

    @Override
    public boolean isReady() {
        // False when constructed without an Activity, because interstitialAd stays null.
        return interstitialAd != null && interstitialAd.isValid();
    }

    @Override
    public void show(Context context) {
        // Shows on the Activity passed here, which can differ from the one the ad was created
        // with.
        interstitialAd.showFullScreenAD((Activity) context);
    }

    @Override
    public RewardedVideoData getRewardedVideoData() {
        RewardedVideoData contentInfo = new RewardedVideoData();
        // Ad mode 2 distinguishes this variant from the express one, which sets 1; duration comes
        // from the SDK ad.
        contentInfo.setAdMode(2);
        contentInfo.setVideoDuration(interstitialAd.getVideoDuration());
        return contentInfo;
    }

    @Override
    public Object getNetworkAd() {
        return interstitialAd;
    }

    @Override
    public void destroy() {
        // Null when the constructor did not receive an Activity; the field is not cleared after
        // destroy.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
