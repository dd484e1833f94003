package com.tornerel.ads.core.api.listener.newapi;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;

/**
 * New-API listener of a feed list ad; each shown, clicked or closed callback names its feed.
 */
public interface FeedAdListener {

    void onAdLoaded(ILineItem lineItem);

    /**
     * Unlike the other callbacks, failure carries no line item; the AdError may name the ad unit.
     */
    void onAdFailedToLoad(AdError adError);

    void onAdShown(ILineItem lineItem, Feed feed);

    void onAdClicked(ILineItem lineItem, Feed feed);

    void onAdClosed(ILineItem lineItem, Feed feed);
}
