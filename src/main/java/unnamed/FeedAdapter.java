/*
 * Feed list adapter. Its listener turns the network's plain show, click and close into feed events
 * with a null feed, while subclasses that know the feed call the notify methods themselves. A show
 * marks the adapter shown and consumed before telling the inner listener, and a click is tracked
 * first. Every event is keyed by the line item id.
 */
package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.model.ILineItem;

import java.util.List;

/**
 * Feed list adapter: routes the network's load callbacks to the mediator, and each feed's show,
 * click and close with its feed.
 */
public abstract class FeedAdapter extends BaseAdAdapter {

    public FeedAdapter(Context context, ILineItem lineItem) {
        super(context, lineItem);
        // Replaces the base listener, so plain show, click and close arrive as feed events with no
        // feed.
        mAdListener = new ForwardingListener() {
            @Override
            public void onAdShown() {
                notifyFeedShown(null);
            }

            @Override
            public void onAdClicked() {
                notifyFeedClicked(null);
            }

            @Override
            public void onAdClosed() {
                notifyFeedClosed(null);
            }
        };
    }

    protected abstract List<Feed> getFeedList();

    /**
     * The loaded feeds, or null when the network fails to give them.
     */
    public List<Feed> innerGetFeedList() {
        // Any Exception or Error thrown by the network's code is caught, so a broken network SDK
        // yields null instead of a crash.
        try {
            return getFeedList();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A failed list and an empty list both count as 0.
     */
    public int getLoadedFeedListCount() {
        List<Feed> feeds = innerGetFeedList();
        return feeds != null ? feeds.size() : 0;
    }


    /**
     * mInnerAdListener must be an InnerFeedAdListener, or the cast in each notify method throws
     * ClassCastException.
     */
    protected void notifyFeedShown(Feed feed) {
        setShow();
        setConsumed();
        ((InnerFeedAdListener) mInnerAdListener).onFeedExposed(mLineItem.getLineItemId(), feed);
    }

    protected void notifyFeedClicked(Feed feed) {
        trackClicked();
        ((InnerFeedAdListener) mInnerAdListener).onFeedClicked(mLineItem.getLineItemId(), feed);
    }

    protected void notifyFeedClosed(Feed feed) {
        ((InnerFeedAdListener) mInnerAdListener).onFeedClosed(mLineItem.getLineItemId(), feed);
    }
}
