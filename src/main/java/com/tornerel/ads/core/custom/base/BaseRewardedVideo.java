package com.tornerel.ads.core.custom.base;

import android.content.Context;

import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.RewardedVideoData;
import com.tornerel.ads.core.custom.CustomRewardedVideo;

/**
 * Rewarded video network adapter base. The network code reports to getAdListener(), which the
 * adapter routes to the mediator; the listener argument is not used for that.
 */
public abstract class BaseRewardedVideo extends CustomRewardedVideo {

    public BaseRewardedVideo(Context context, ILineItem lineItem, RewardedVideoAdListener listener) {
        super(context, lineItem);
    }

    /**
     * The cast throws ClassCastException if the base listener is not a RewardedVideoAdListener; a
     * null listener comes back as null.
     */
    public RewardedVideoAdListener getAdListener() {
        return (RewardedVideoAdListener) getListener();
    }

    /**
     * What the adapter knows about the shown video.
     */
    public RewardedVideoData getRewardedVideoData() {
        // A new default object on every call, so changes made to it are not kept.
        return new RewardedVideoData();
    }
}
