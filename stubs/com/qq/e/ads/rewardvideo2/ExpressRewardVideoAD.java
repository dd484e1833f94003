// Stand-in for the GDT (Tencent ads) SDK's ExpressRewardVideoAD: a load answers loaded and cached, a show calls show
// and expose, then when the video ends reward and close; a user who left the activity first gets no reward.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

public class ExpressRewardVideoAD {

    private final String posId;
    private final ExpressRewardVideoAdListener listener;
    private VideoAdValidity validity = VideoAdValidity.SHOWED;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVolumeOn(boolean volumeOn) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                validity = VideoAdValidity.VALID;
                listener.onAdLoaded();
                listener.onVideoCached();
            }
        });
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

    public void showAD(final Activity activity) {
        validity = VideoAdValidity.SHOWED;
        listener.onShow();
        listener.onExpose();
        // Reward and close come on the next main-loop turn, not after video playback as in the
        // real SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    Map<String, Object> reward = new HashMap<>();
                    reward.put("pos_id", posId);
                    listener.onReward(reward);
                }
                listener.onClose();
            }
        });
    }

    public void destroy() {
    }
}
