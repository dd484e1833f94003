package unnamed;

import com.tornerel.ads.core.api.ad.feedlist.Feed;

/**
 * Feed list events, keyed by line item, with the feed they concern.
 */
public interface InnerFeedAdListener extends InnerAdListener {

    /**
     * feed is null when the network's callback names no feed.
     */
    void onFeedExposed(String lineItemKey, Feed feed);

    void onFeedClicked(String lineItemKey, Feed feed);

    void onFeedClosed(String lineItemKey, Feed feed);
}
