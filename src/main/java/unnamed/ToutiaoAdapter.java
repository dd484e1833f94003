package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * Content of a shown Toutiao (Pangle) feed or express ad.
 */
public class ToutiaoAdapter extends BaseAdWrapper {

    public ToutiaoAdapter(Context context, TrackerInfo trackerInfo) {
        super(context, trackerInfo);
    }

    @Override
    public AdInstance parse(Object originData) {
        AdInstance instance = BannerAdCreator.parseToutiaoFeedAd(mContext, originData, mTrackerInfo);
        return instance != null ? instance : BannerAdCreator.parseToutiaoExpressAd(mContext, originData, mTrackerInfo);
    }
}
