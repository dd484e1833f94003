/*
 * Reads a shown GDT banner's content for tracking by handing the adapter to
 * BannerAdCreator.parseQqAdInfo with this wrapper's context and tracker info.
 */
package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * Content of a shown GDT banner.
 */
public class GdtAdapter extends BaseAdWrapper {

    public GdtAdapter(Context context, TrackerInfo trackerInfo) {
        super(context, trackerInfo);
    }

    @Override
    public AdInstance parse(Object originData) {
        return BannerAdCreator.parseQqAdInfo(mContext, originData, mTrackerInfo);
    }
}
