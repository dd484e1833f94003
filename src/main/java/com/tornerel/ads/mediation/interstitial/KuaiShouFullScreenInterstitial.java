/*
 * Loads one full-screen video ad through the network SDK's load manager, using the position id
 * from the line item. It keeps the first ad returned and, in bidding mode, copies its converted
 * eCPM into the line item before reporting the load. Showing needs an Activity. It marks the bid
 * eCPM when either the line item or the global config is bidding, and attaches a listener that
 * maps playback events to AdListener and interstitial-listener callbacks. It then builds a play
 * config from the orientation, the optional thirty-second skip and the mute setting, and starts
 * playback. isReady depends on the stored ad.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.mediation.helper.KuaiShouHelper;
import com.tornerel.ads.mediation.networkconfig.KuaiShouInterstitialConfig;

import java.util.List;

public class KuaiShouFullScreenInterstitial extends BaseInterstitial {
    private Context context;
    /**
     * Taken only from the line item's server extras; the global bidding flag is also consulted at
     * show time.
     */
    private boolean bidding;
    private String posId;
    private ILineItem lineItem;
    private KsFullScreenVideoAd fullScreenAd;
    /**
     * Landscape playback applies only when the server-extras orientation value equals 1.
     */
    private boolean landscape;

    public KuaiShouFullScreenInterstitial(Context context, ILineItem lineItem, AdListener listener) {
        super(context, lineItem, listener);
        // The SDK is initialised before any load can be requested through its load manager.
        KuaiShouHelper.init(context, KuaiShouHelper.getAppId(lineItem.getServerExtras()));
        this.context = context;
        this.lineItem = lineItem;
        posId = KuaiShouHelper.getPosId(lineItem.getServerExtras());
        bidding = KuaiShouHelper.isBidding(lineItem.getServerExtras());
        LogUtil.d(TAG, "isBidding: " + bidding);
        landscape = KuaiShouHelper.getVideoPlayOrientation(lineItem.getServerExtras()) == 1;
    }

    @Override
    public void loadAd() {
        // Build the scene
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)) // Ad slot id, long type
                .build();
        // Apply for load manager, which is used to load ad resources from the server
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.e(TAG, "onError, code: " + code + ", description: " + msg);
                getAdListener().onAdFailedToLoad(KuaiShouHelper.getAdError(code, msg));
            }

            @Override
            public void onRequestResult(int adNumber) {
                LogUtil.d(TAG, "Number of full-screen video ad requests filled: " + adNumber);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                // A null or empty list is reported as an internal load error rather than as a
                // load.
                if (adList != null && !adList.isEmpty()) {
                    // Only the first ad is kept; any others in the list are ignored.
                    fullScreenAd = adList.get(0);
                    if (bidding) {
                        LogUtil.d(TAG, "KS isBidding : ");
                        // The network's eCPM is in hundredths, so 250 becomes 2.5. Zero or less
                        // leaves the line item eCPM unchanged.
                        double ksCpm = fullScreenAd.getECPM() / 100.0;
                        LogUtil.d(TAG, "onFullScreenVideoAdLoad, eCPM: " + ksCpm);
                        if (ksCpm > 0) {
                            lineItem.updateEcpm(ksCpm);
                            LogUtil.d(TAG, "updateEcpm: " + ksCpm);
                        }
                    } else {
                        LogUtil.d(TAG, "KS not bidding");
                    }
                    getAdListener().onAdLoaded();
                } else {
                    LogUtil.e(TAG, "onFullScreenVideoAdLoad but List<KsFullScreenVideoAd> is null or empty");
                    getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onFullScreenVideoAdLoad but List<KsFullScreenVideoAd> is null or empty"));
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // False until a load has stored an ad, and false whenever the SDK reports the stored ad as
        // no longer enabled.
        return fullScreenAd != null && fullScreenAd.isAdEnable();
    }

    @Override
    public void show(Context context) {
        if (context instanceof Activity) {
            showFullScreenVideo((Activity) context);
        } else {
            LogUtil.e(TAG, "show error: Need Activity Context");
        }
    }

    private void showFullScreenVideo(Activity activity) {
        // The global flag lets bid marking happen even when this line item is not bidding.
        if (bidding || KuaiShouHelper.isGlobalConfigBidding()) {
            LogUtil.d(TAG, "LineItem isBidding or GlobalConfig isBidding");
            // 大于0才设置竞价 eCPM
            if (fullScreenAd.getECPM() > 0) {
                LogUtil.d(TAG, "setBidEcpm");
                // The raw SDK value is passed back unconverted: a getECPM of 250 is set as 250,
                // while the line item was given 2.5 at load.
                fullScreenAd.setBidEcpm(fullScreenAd.getECPM());
            } else {
                LogUtil.e(TAG, "eCPM <= 0, don't setBidEcpm");
            }
        } else {
            LogUtil.d(TAG, "not Bidding");
        }
        // The listener is set on every show, before playback is started at the end of this method.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdClicked() {
                LogUtil.d(TAG, "onAdClicked");
                getAdListener().onAdClicked();
            }

            @Override
            public void onPageDismiss() {
                LogUtil.d(TAG, "onPageDismiss");
                getAdListener().onAdClosed();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                LogUtil.d(TAG, "onVideoPlayError, code: " + code + ", extra: " + extra);
                // A play error, a normal end and a skip all report video completed, so every way
                // playback stops produces a completion callback.
                getInterstitialAdListener().onVideoCompleted();
            }

            @Override
            public void onVideoPlayStart() {
                LogUtil.d(TAG, "onVideoPlayStart");
                // Shown is reported at playback start, together with the video-started callback.
                getAdListener().onAdShown();
                getInterstitialAdListener().onVideoStarted();
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtil.d(TAG, "onVideoPlayEnd");
                getInterstitialAdListener().onVideoCompleted();
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.d(TAG, "onSkippedVideo");
                getInterstitialAdListener().onVideoCompleted();
            }
        });

        KuaiShouInterstitialConfig networkConfig = getNetworkConfigOrGlobal(KuaiShouInterstitialConfig.class);
        LogUtil.d(TAG, networkConfig != null ? "Has KuaiShouInterstitialConfig" : "Don't Has KuaiShouInterstitialConfig");
        // Sound is the inverse of the AdConfig muted flag.
        boolean videoSoundEnable = !getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig VideoSoundEnable: " + videoSoundEnable);
        // 设置小视频Activity的配置
        KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
        // 是否横屏播放
        builder.showLandscape(landscape);
        // Without a network config, skipThirtySecond is not set and the builder keeps its default.
        if (networkConfig != null) {
            // 是否跳过30秒的时间门槛
            builder.skipThirtySecond(networkConfig.skipThirtySecond());
        }

        // 广告播放是否带声音，值为false时不带声音
        builder.videoSoundEnable(videoSoundEnable);

        // Playback uses the config assembled above, so orientation, skip and sound must all be set
        // before this call.
        fullScreenAd.showFullScreenVideoAd(activity, builder.build());
    }

    @Override
    public Object getNetworkAd() {
        return fullScreenAd;
    }

    @Override
    public void destroy() {

    }
}
