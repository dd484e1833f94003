/*
 * Loads one normal interstitial ad through the network SDK's load manager, using the line item's
 * position id. On a non-empty result it stores the first ad and, in bidding mode, copies its eCPM
 * (network value divided by 100) into the line item, then reports the load. show needs an Activity
 * and returns early if no ad is stored. It marks the bid eCPM when the line item or the global
 * config is bidding, and attaches an interaction listener that maps SDK events to AdListener and
 * interstitial-listener callbacks. It then builds a play config from the optional thirty-second
 * skip and the mute setting, and displays the ad.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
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

public class KuaiShouNormalInterstitial extends BaseInterstitial {
    private Context context;
    /**
     * Read only from the line item's server extras; showInterstitial also honours the global
     * bidding flag.
     */
    private boolean bidding;
    private String posId;
    private ILineItem lineItem;
    /**
     * Holds the first ad of the most recent non-empty load result; it stays null until then.
     */
    private KsInterstitialAd interstitialAd;

    protected KuaiShouNormalInterstitial(Context context, ILineItem lineItem, AdListener listener) {
        super(context, lineItem, listener);
        // Initialising the SDK here ensures the load manager is ready when loadAd runs.
        KuaiShouHelper.init(context, KuaiShouHelper.getAppId(lineItem.getServerExtras()));
        this.context = context;
        this.lineItem = lineItem;
        posId = KuaiShouHelper.getPosId(lineItem.getServerExtras());
        bidding = KuaiShouHelper.isBidding(lineItem.getServerExtras());
        LogUtil.d(TAG, "isBidding: " + bidding);
    }

    @Override
    public void loadAd() {
        // Build the scene
        // 代码位Id
        KsScene scene = new KsScene.Builder(Long.parseLong(posId)) // Ad slot id, long type
                .build();
        // Apply for load manager, which is used to load ad resources from the server
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String msg) {
                LogUtil.e(TAG, "onError, code: " + code + ", description: " + msg);
                getAdListener().onAdFailedToLoad(KuaiShouHelper.getAdError(code, msg));
            }

            @Override
            public void onRequestResult(int adNumber) {
                LogUtil.d(TAG, "Number of normal interstitial ad requests filled: " + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                // A null or empty list counts as a load failure with an internal error.
                if (adList != null && !adList.isEmpty()) {
                    // Extra ads in the list are ignored; only the first is kept.
                    interstitialAd = adList.get(0);
                    if (bidding) {
                        LogUtil.d(TAG, "KS isBidding : ");
                        // The network's eCPM is in hundredths, so 250 becomes 2.5. Zero or less
                        // leaves the line item eCPM unchanged.
                        double ksCpm = interstitialAd.getECPM() / 100.0;
                        LogUtil.d(TAG, "onFullScreenVideoAdLoad, eCPM: " + ksCpm);
                        if (ksCpm > 0) {
                            lineItem.updateEcpm(ksCpm);
                            LogUtil.d(TAG, "updateEcpm: " + ksCpm);
                        }
                    } else {
                        LogUtil.d(TAG, "KS not bidding");
                    }
                    // Reported whether or not bidding applies; in bidding mode, a non-positive
                    // eCPM simply skips the update.
                    getAdListener().onAdLoaded();
                } else {
                    LogUtil.e(TAG, "onInterstitialAdLoad but List<KsInterstitialAd> is null or empty");
                    getAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onInterstitialAdLoad but List<KsInterstitialAd> is null or empty"));
                }
            }
        });
    }

    @Override
    public void show(Context context) {
        if (context instanceof Activity) {
            showInterstitial((Activity) context);
        } else {
            LogUtil.e(TAG, "show error: Need Activity Context");
        }
    }

    private void showInterstitial(Activity activity) {
        // Guards against show being called before any load succeeded; it returns after logging,
        // without any listener callback.
        if (interstitialAd == null) {
            LogUtil.e(TAG, "show error: mKsInterstitialAd is null");
            return;
        }
        // Bid marking happens if either flag is set, so a global bidding config applies to
        // non-bidding line items too.
        if (bidding || KuaiShouHelper.isGlobalConfigBidding()) {
            LogUtil.d(TAG, "LineItem isBidding or GlobalConfig isBidding");
            // 大于0才设置竞价 eCPM
            if (interstitialAd.getECPM() > 0) {
                LogUtil.d(TAG, "setBidEcpm");
                // setBidEcpm receives the raw value: a getECPM of 300 is passed as 300, while the
                // line item was updated to 3.0 at load.
                interstitialAd.setBidEcpm(interstitialAd.getECPM());
            } else {
                LogUtil.e(TAG, "eCPM <= 0, don't setBidEcpm");
            }
        } else {
            LogUtil.d(TAG, "not Bidding");
        }
        interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtil.d(TAG, "onAdClicked");
                getAdListener().onAdClicked();
            }

            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "onAdShow");
                // This adapter reports shown on onAdShow, not at video start.
                getAdListener().onAdShown();
            }

            @Override
            public void onAdClosed() {
                // Only logs; the close reaches the app through onPageDismiss below, so it is
                // reported once.
                LogUtil.d(TAG, "onAdClosed");
            }

            @Override
            public void onPageDismiss() {
                LogUtil.d(TAG, "onPageDismiss");
                getAdListener().onAdClosed();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                LogUtil.d(TAG, "onVideoPlayError, code: " + code + ", extra: " + extra);
                // Play errors, ends and skips all report video completed, giving one completion
                // signal for each way playback stops.
                getInterstitialAdListener().onVideoCompleted();
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtil.d(TAG, "onVideoPlayEnd");
                getInterstitialAdListener().onVideoCompleted();
            }

            @Override
            public void onVideoPlayStart() {
                LogUtil.d(TAG, "onVideoPlayStart");
                getInterstitialAdListener().onVideoStarted();
            }

            @Override
            public void onSkippedAd() {
                LogUtil.d(TAG, "onSkippedVideo");
                getInterstitialAdListener().onVideoCompleted();
            }
        });

        // Looks up a network-specific config first, then the global one; either may be absent.
        KuaiShouInterstitialConfig networkConfig = getNetworkConfigOrGlobal(KuaiShouInterstitialConfig.class);
        LogUtil.d(TAG, networkConfig != null ? "Has KuaiShouInterstitialConfig" : "Don't Has KuaiShouInterstitialConfig");
        // Sound is enabled exactly when the AdConfig is not muted.
        boolean videoSoundEnable = !getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig VideoSoundEnable: " + videoSoundEnable);
        // 设置小视频Activity的配置
        KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
        // With no config, the thirty-second skip is left at the builder default.
        if (networkConfig != null) {
            // 是否跳过30秒的时间门槛
            builder.skipThirtySecond(networkConfig.skipThirtySecond());
        }

        // 广告播放是否带声音，值为false时不带声音
        builder.videoSoundEnable(videoSoundEnable);

        // The interaction listener and bid eCPM are already set before the ad is displayed with
        // the assembled play config.
        interstitialAd.showInterstitialAd(activity, builder.build());
    }

    @Override
    public Object getNetworkAd() {
        return interstitialAd;
    }

    @Override
    public void destroy() {

    }
}
