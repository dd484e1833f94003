package com.tornerel.ads.core.api.ad.feedlist;

import android.view.View;

import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;

import unnamed.FeedAdapter;

/**
 * One ad of a feed list: its content and its view.
 */
public class Feed {

    private final FeedAdapter adapter;
    private final FeedData feedData;
    private final View view;

    /**
     * Adapter, data and view stay fixed for the life of the feed.
     */
    public Feed(FeedAdapter adapter, FeedData feedData, View view) {
        this.adapter = adapter;
        this.feedData = feedData;
        this.view = view;
    }

    public FeedData getFeedData() {
        return feedData;
    }

    public View getView() {
        return view;
    }

    /**
     * The view, shown in the given scene.
     */
    public View getView(String sceneId) {
        // The scene stays set on the adapter; the plain getView leaves it unchanged.
        adapter.setSceneId(sceneId);
        return view;
    }

    /**
     * The view was rendered by the network, so it keeps its own layout.
     */
    public View getView(String sceneId, NativeAdLayout layout) {
        return getView(sceneId);
    }
}
