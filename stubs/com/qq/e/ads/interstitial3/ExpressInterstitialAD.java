// Stand-in for the GDT (Tencent ads) SDK's ExpressInterstitialAD: a plain (non-video) interstitial; a load answers
// loaded and rendered, a show calls show, expose and close in order.
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.VideoAdValidity;

public class ExpressInterstitialAD {

    private final ExpressInterstitialAdListener listener;
    private VideoAdValidity validity = VideoAdValidity.SHOWED;

    public ExpressInterstitialAD(Context context, String posId, ExpressInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption2 videoOption) {
    }

    public void loadFullScreenAD() {
        load();
    }

    public void loadHalfScreenAD() {
        load();
    }

    /**
     * This always succeeds after one main-looper post, whereas the SDK requests an ad and may call
     * onError instead.
     */
    private void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                validity = VideoAdValidity.VALID;
                listener.onAdLoaded();
                listener.onRenderSuccess();
            }
        });
    }

    public boolean isVideoAd() {
        return false;
    }

    public int getVideoDuration() {
        return 0;
    }

    public VideoAdValidity checkValidity() {
        return validity;
    }

    public String getECPMLevel() {
        return null;
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void showHalfScreenAD(Activity activity) {
        show();
    }

    /**
     * Nothing is drawn here and close follows at once, whereas the SDK shows the ad and closes it
     * only when the user does.
     */
    private void show() {
        validity = VideoAdValidity.SHOWED;
        listener.onShow();
        listener.onExpose();
        listener.onClose();
    }

    public void destroy() {
    }
}
