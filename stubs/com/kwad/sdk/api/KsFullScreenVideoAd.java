// Stand-in for the KuaiShou ads SDK's KsFullScreenVideoAd: a show calls play start and page dismiss in order.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {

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
