// Stand-in for the GDT (Tencent ads) SDK's UnifiedInterstitialAD: a plain full-screen ad; a load answers received,
// cached and rendered, a show calls opened and exposure, then when the ad ends reward and closed; a user who left the
// activity first gets no reward.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private ADRewardListener rewardListener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The listener is ignored in this stub, so no video callbacks ever come, whereas the SDK
     * reports video events to it.
     */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setRewardListener(ADRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    /**
     * This always succeeds after one main-looper post, whereas the SDK requests an ad and may call
     * onNoAD instead.
     */
    public void loadFullScreenAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                valid = true;
                listener.onADReceive();
                listener.onVideoCached();
                listener.onRenderSuccess();
            }
        });
    }

    public int getAdPatternType() {
        return 2;
    }

    public boolean isValid() {
        return valid;
    }

    public String getECPMLevel() {
        return null;
    }

    public int getECPM() {
        return -1;
    }

    public int getVideoDuration() {
        return 0;
    }

    public void showFullScreenAD(final Activity activity) {
        valid = false;
        listener.onADOpened();
        listener.onADExposure();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && rewardListener != null) {
                    Map<String, Object> reward = new HashMap<>();
                    reward.put("pos_id", posId);
                    rewardListener.onReward(reward);
                }
                listener.onADClosed();
            }
        });
    }

    public void destroy() {
    }
}
