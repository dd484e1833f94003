// Stand-in for the KuaiShou ads SDK's KsInterstitialAd: it keeps its AdTemplate; a show calls show and page dismiss in order.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Displays nothing: a show only calls the listener's show, then page dismiss; its eCPM is always
 * zero.
 */
public class KsInterstitialAd {

    private final AdTemplate adTemplate;

    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    KsInterstitialAd(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public int getECPM() {
        return 0;
    }

    public void setBidEcpm(int ecpm) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        listener.onAdShow();
        listener.onPageDismiss();
    }
}
