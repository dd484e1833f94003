package com.tornerel.ads.core.api.ad.feedlist;

import android.content.Context;

import com.tornerel.ads.core.api.listener.newapi.FeedAdListener;

import unnamed.FeedListAd;

/**
 * The app's feed list ad of one ad unit.
 */
public class FeedList extends FeedListAd {

    public FeedList(Context context) {
        super(context);
    }

    /**
     * The listener is passed to setNewAdListener of FeedListAd, which FeedList extends.
     */
    public void setADListener(FeedAdListener listener) {
        setNewAdListener(listener);
    }
}
