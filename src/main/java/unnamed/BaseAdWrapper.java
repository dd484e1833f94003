package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * Reads the content of a shown ad of one network for tracking (BannerAdCreator.createNetworkAdapter
 * picks the subclass by the line item's network).
 */
public class BaseAdWrapper {
    protected final Context mContext;
    protected final TrackerInfo mTrackerInfo;

    public BaseAdWrapper(Context context, TrackerInfo trackerInfo) {
        mContext = context;
        mTrackerInfo = trackerInfo;
    }

    /**
     * The snapshot of the ad that originData (the adapter that showed it) holds, or null when this
     * network's ads can't be read.
     */
    public AdInstance parse(Object originData) {
        // The base reads nothing, so networks without a subclass give no snapshot.
        return null;
    }
}
