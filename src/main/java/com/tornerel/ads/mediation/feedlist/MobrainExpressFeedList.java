/*
 * Loads up to mCount express feed ads from Pangle's TTAdNative for the line item's network ad
 * unit. Each ad is wrapped in a Feed with its title, description and rendered view. Every ad gets
 * its own interaction listener, so show, click and close reach the matching Feed. Load errors go
 * straight to the listener as a no-fill error.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.mediation.helper.TikTokHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Mobrain (Pangle's mediation) express feed list: one feed for each ad the network renders.
 */
public class MobrainExpressFeedList extends CustomFeedList implements TTAdNative.LoadListener {

    private final List<Feed> mFeeds = new ArrayList<>();

    public MobrainExpressFeedList(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    protected void loadAd() {
        // This adapter is itself the load listener, so the result arrives in onError or onAdLoad
        // below.
        new TTAdNative(mContext).loadAd(mLineItem.getNetworkAdUnitId(), TTAdNative.TYPE_FEED, mCount, this);
    }

    @Override
    public void onError(int code, String message) {
        getListener().onAdFailedToLoad(TikTokHelper.getAdError(code, message));
    }

    @Override
    public void onAdLoad(List<TTAd> ads) {
        // Cleared first so that a second load replaces the earlier feeds instead of adding to
        // them.
        mFeeds.clear();
        for (TTAd ad : ads) {
            // Kept final so the listener below can capture it and report events for this feed
            // alone.
            final Feed feed = new Feed(this, new FeedData(ad.getTitle(), ad.getDescription()), ad.getAdView());
            ad.setInteractionListener(new TTAd.InteractionListener() {
                @Override
                public void onAdShow() {
                    notifyFeedShown(feed);
                }

                @Override
                public void onAdClicked() {
                    notifyFeedClicked(feed);
                }

                @Override
                public void onAdClose() {
                    notifyFeedClosed(feed);
                }
            });
            mFeeds.add(feed);
        }
        // Loaded is reported once for the whole batch, after every feed is built; an empty list
        // still reports loaded, with no feeds.
        getListener().onAdLoaded();
    }

    @Override
    protected List<Feed> getFeedList() {
        return mFeeds;
    }

    @Override
    public Object getNetworkAd() {
        return mFeeds;
    }

    @Override
    public void destroy() {
        mFeeds.clear();
    }
}
