/*
 * Looks up ads by unit id in the AdFactory singleton, so each unit id maps to one shared ad
 * object. The get methods create an ad when the lookup finds none. The isReady and show methods
 * only look up, returning false or doing nothing when no ad exists yet. Show calls run on the
 * given activity's UI thread.
 */
package com.tornerel.ads.core.api;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.ad.InterstitialAd;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;

import unnamed.AdFactory;

/**
 * The app's entry to its ads: one ad object per ad unit id, made on first use.
 */
public class TorneRelAdLoader {

    /**
     * Returns the existing ad when there is one, so the context passed on later calls is ignored.
     */
    public static InterstitialAd getInterstitial(Context context, String adUnitId) {
        InterstitialAd ad = AdFactory.getInstance().getInterstitialAd(adUnitId);
        return ad != null ? ad : AdFactory.getInstance().createInterstitialAd(context, adUnitId);
    }

    /**
     * Also false when getInterstitial was never called for this id, since nothing exists to ask.
     */
    public static boolean isInterstitialReady(String adUnitId) {
        InterstitialAd ad = AdFactory.getInstance().getInterstitialAd(adUnitId);
        return ad != null && ad.isReady();
    }

    /**
     * Does not check isReady; a unit id never passed to getInterstitial is silently ignored.
     */
    public static void showInterstitial(final Activity activity, String adUnitId) {
        final InterstitialAd ad = AdFactory.getInstance().getInterstitialAd(adUnitId);
        if (ad != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.showWithScene(activity, null);
                }
            });
        }
    }

    public static RewardedVideoAd getRewardedVideo(Context context, String adUnitId) {
        RewardedVideoAd ad = AdFactory.getInstance().getRewardedVideoAd(adUnitId);
        return ad != null ? ad : AdFactory.getInstance().createRewardedVideoAd(context, adUnitId);
    }

    public static boolean isRewardedVideoReady(String adUnitId) {
        RewardedVideoAd ad = AdFactory.getInstance().getRewardedVideoAd(adUnitId);
        return ad != null && ad.isReady();
    }

    /**
     * Shows with a null scene id.
     */
    public static void showRewardedVideo(Activity activity, String adUnitId) {
        showRewardedVideo(activity, adUnitId, null);
    }

    /**
     * The activity and sceneId are final so the Runnable can use them once it runs on the UI
     * thread.
     */
    public static void showRewardedVideo(final Activity activity, String adUnitId, final String sceneId) {
        final RewardedVideoAd ad = AdFactory.getInstance().getRewardedVideoAd(adUnitId);
        if (ad != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.showAdInScene(activity, sceneId);
                }
            });
        }
    }
}
