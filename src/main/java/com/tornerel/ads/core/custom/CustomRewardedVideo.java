package com.tornerel.ads.core.custom;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

import unnamed.RewardedVideoAdapter;

/**
 * Base of the rewarded video network adapters that AdapterFactory creates.
 */
public abstract class CustomRewardedVideo extends RewardedVideoAdapter {

    /**
     * Hands context and line item to the base adapter and keeps nothing here.
     */
    public CustomRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }
}
