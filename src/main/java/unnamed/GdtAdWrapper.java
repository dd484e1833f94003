package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * Content of a shown GDT banner.
 */
public class GdtAdWrapper extends BaseAdWrapper {

    public GdtAdWrapper(Context context, TrackerInfo trackerInfo) {
        super(context, trackerInfo);
    }

    @Override
    public AdInstance parse(Object originData) {
        return AdInstanceParser.parseQqAdInfo(mContext, originData, mTrackerInfo);
    }
}
