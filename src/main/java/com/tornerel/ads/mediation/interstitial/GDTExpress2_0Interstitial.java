/*
 * Adapts an express interstitial from the network SDK to the BaseInterstitial lifecycle. The
 * constructor initialises the SDK through GDTHelper, decides once from the server extras whether
 * this slot is full-screen, and builds a single ExpressInterstitialAD bound to an anonymous
 * listener. loadAd resets the loaded flag, applies a VideoOption2, then requests the full- or
 * half-screen form. The listener reports a load on render success for non-video ads, or on video
 * cached for video ads, optionally gated by a positive eCPM level. The loaded flag later decides
 * whether an SDK error counts as a load failure or as a close.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.VideoAdValidity;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.mediation.helper.GDTHelper;
import com.tornerel.ads.mediation.networkconfig.GDTExpress2_0InterstitialConfig;

/**
 * 谨慎使用
 * 使用 GDT2.0 做插屏广告
 */
@Deprecated
public class GDTExpress2_0Interstitial extends BaseInterstitial {
    private static final String logTag = GDTExpress2_0Interstitial.class.getSimpleName();

    private Context context;

    /**
     * True only when the interstitial content type in the server extras equals 1; loadAd and show
     * both read it, so an ad is always shown in the same form it was loaded in.
     */
    private boolean fullScreenVideo;
    private ExpressInterstitialAD expressAd;
    private ExpressInterstitialAdListener adListener;

    /**
     * Set to true right before onAdLoaded is reported and reset at the start of each loadAd;
     * onError reads it to tell load errors from show errors.
     */
    private boolean loaded;

    protected GDTExpress2_0Interstitial(Context context, ILineItem lineItem, AdListener listener) {
        super(context, lineItem, listener);

        this.context = context;
        // The SDK must be initialised before ExpressInterstitialAD is constructed at the end of
        // this constructor.
        GDTHelper.init(this.context, GDTHelper.getAppId(lineItem.getServerExtras()));
        fullScreenVideo = GDTHelper.getInterstitialContentType(lineItem.getServerExtras()) == 1;
        LogUtil.d(logTag, "IsFullScreenVideo: " + fullScreenVideo);

        adListener = new ExpressInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.d(logTag, "onADLoad");
            }

            @Override
            public void onRenderSuccess() {
                LogUtil.d(logTag, "onRenderSuccess");
                // The isVideoAd check on both this callback and onVideoCached means each ad
                // reaches handleAdLoaded by one path only: non-video ads at render, video ads once
                // their material is cached.
                if (!expressAd.isVideoAd()) {
                    handleAdLoaded();
                }
            }

            /**
             * 广告渲染失败回调
             */
            @Override
            public void onRenderFail() {
                LogUtil.e(logTag, "onRenderFail");
                // Render failure leaves loaded false, so the slot stays unloaded.
                getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onRenderFail"));
            }

            /**
             * 视频素材加载完成
             */
            @Override
            public void onVideoCached() {
                LogUtil.d(logTag, "onVideoCached, duration: " + expressAd.getVideoDuration());
                LogUtil.d(logTag, "mExpressAD.checkValidity(): " + expressAd.checkValidity().name());
                if (expressAd.isVideoAd()) {
                    handleAdLoaded();
                }
            }

            // Without eCPM levels, the ad counts as loaded at once; with them, the level string
            // must parse to a positive float. For example, "12.5" updates the line item eCPM to
            // 12.5 and reports loaded, while "", "0", "-3" or "abc" report a failure built from
            // the invalid-level error.
            private void handleAdLoaded() {
                if (!GDTHelper.useEcpmLevel(lineItem.getServerExtras())) {
                    LogUtil.d(logTag, "not useEcpmLevel");
                    loaded = true;
                    getAdListener().onAdLoaded();
                } else {
                    LogUtil.d(logTag, "useEcpmLevel");
                    String eCPMLevel = expressAd.getECPMLevel();
                    LogUtil.d(logTag, "eCPM Level: " + eCPMLevel);
                    if (TextUtils.isEmpty(eCPMLevel)) {
                        LogUtil.d(logTag, "eCPMLevel is empty");
                        getAdListener().onAdFailedToLoad(GDTHelper.getInvalidEcpmLevelError(eCPMLevel));
                    } else {
                        // Starting at 0 sends an unparsable level to the failure branch below,
                        // because the catch leaves the value unchanged.
                        float feCPMLevel = 0;
                        try {
                            feCPMLevel = Float.parseFloat(eCPMLevel);
                        } catch (Exception | Error e) {
                            e.printStackTrace();
                        }

                        if (feCPMLevel > 0) {
                            // 更新有效的最新价格
                            lineItem.updateEcpm(feCPMLevel);
                            LogUtil.d(logTag, "updateEcpm: " + feCPMLevel);
                            loaded = true;
                            getAdListener().onAdLoaded();
                        } else {
                            getAdListener().onAdFailedToLoad(GDTHelper.getInvalidEcpmLevelError(eCPMLevel));
                        }
                    }
                }
            }

            @Override
            public void onShow() {
                LogUtil.d(logTag, "onShow");
            }

            // Exposure, not onShow, is what is reported as the ad being shown.
            @Override
            public void onExpose() {
                LogUtil.d(logTag, "onExpose");
                getAdListener().onAdShown();
            }

            @Override
            public void onClick() {
                LogUtil.d(logTag, "onClick");
                getAdListener().onAdClicked();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.d(logTag, "onVideoComplete");
                getInterstitialAdListener().onVideoCompleted();
            }

            @Override
            public void onClose() {
                LogUtil.d(logTag, "onClose");
                getAdListener().onAdClosed();
            }

            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                /**
                 * 没有正常加载之前调用的 onAdFailedToLoad，已经加载之后，使用的 onAdClosed
                 */
                if (!loaded) {
                    LogUtil.d(logTag, "on Load Ad Error");
                    // 广告流程出错
                    getAdListener().onAdFailedToLoad(GDTHelper.getAdError(adError));
                } else {
                    // After a successful load, an SDK error is surfaced to the app only as a
                    // close; the error code and message appear only in this log.
                    LogUtil.d(logTag, "on Show Error: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
                    getAdListener().onAdClosed();
                }
            }
        };

        // The listener reads the expressAd field inside its callbacks, which works because those
        // callbacks fire only after a load started on this instance.
        expressAd = new ExpressInterstitialAD(this.context, GDTHelper.getPosId(lineItem.getServerExtras()), adListener);
    }

    @Override
    public void loadAd() {
        // Clearing the flag first makes any error during this new request count as a load failure,
        // even after an earlier ad was shown.
        loaded = false;
        configureVideoOption();
        if (fullScreenVideo) {
            expressAd.loadFullScreenAD();
        } else {
            expressAd.loadHalfScreenAD();
        }
    }

    /**
     * A VideoOption2 from the network-specific or global config takes priority; without one, a
     * default is built from the AdConfig muted flag.
     */
    private void configureVideoOption() {
        GDTExpress2_0InterstitialConfig networkConfig = getNetworkConfigOrGlobal(GDTExpress2_0InterstitialConfig.class);
        LogUtil.d(logTag, networkConfig != null ? "Has GDTExpress2_0InterstitialConfig" : "Don't Has GDTExpress2_0InterstitialConfig");
        VideoOption2 videoOption2 = networkConfig != null ? networkConfig.getVideoOption2() : null;
        // 设置本次视频广告的配置，在加载广告之前调用
        if (videoOption2 == null) {
            LogUtil.d(logTag, "Don't Has videoOption2, Use Default");
            boolean isMuted = getAdConfig().isMuted();
            LogUtil.d(logTag, "AdConfig isMuted: " + isMuted);
            videoOption2 = GDTHelper.getDefaultVideoOption2(isMuted);
        } else {
            LogUtil.d(logTag, "Has VideoOption2");
        }
        expressAd.setVideoOption(videoOption2);
    }

    @Override
    public boolean isReady() {
        if (expressAd.isVideoAd()) {
            return expressAd != null && expressAd.checkValidity() == VideoAdValidity.VALID;
        } else {
            return super.isReady();
        }
    }

    @Override
    public void show(Context context) {
        // A non-Activity context only logs an error; no listener callback is fired.
        if (context instanceof Activity) {
            if (fullScreenVideo) {
                expressAd.showFullScreenAD((Activity) context);
            } else {
                expressAd.showHalfScreenAD((Activity) context);
            }
        } else {
            LogUtil.e(logTag, "Ad can't show because context is not activity");
        }
    }

    @Override
    public Object getNetworkAd() {
        return expressAd;
    }

    @Override
    public void destroy() {
        // The SDK ad is created in the constructor, so this releases it for the lifetime of the
        // adapter.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
