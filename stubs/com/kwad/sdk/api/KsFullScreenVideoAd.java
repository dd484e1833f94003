// Stand-in for the KuaiShou ads SDK's KsFullScreenVideoAd: it keeps its AdTemplate; a show calls play start and page dismiss in order.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Displays nothing: a show marks the ad used, then at once calls the set listener's play start and
 * page dismiss.
 */
public class KsFullScreenVideoAd {

    private final AdTemplate adTemplate;

    private FullScreenVideoAdInteractionListener listener;
    private boolean enabled = true;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    KsFullScreenVideoAd(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public int getECPM() {
        return 0;
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setBidEcpm(int ecpm) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        enabled = false;
        listener.onVideoPlayStart();
        listener.onPageDismiss();
    }
}
