package com.tornerel.ads.core.api.listener;

import com.tornerel.ads.core.api.ad.feedlist.Feed;

/**
 * Old-API listener of a feed list ad.
 */
public interface FeedAdListener {

    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);

    /**
     * These three callbacks name the feed; the load callbacks cover the whole list.
     */
    void onAdShown(Feed feed);

    void onAdClicked(Feed feed);

    void onAdClosed(Feed feed);
}
