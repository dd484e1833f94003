package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.model.Network;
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
        // Tried in order: feed, then express, then raw ad data. The first non-null result wins.
        AdInstance instance = BannerAdCreator.parseToutiaoFeedAd(mContext, originData, mTrackerInfo);
        if (instance == null) {
            instance = BannerAdCreator.parseToutiaoExpressAd(mContext, originData, mTrackerInfo);
        }
        if (instance == null) {
            // an ad the adapter keeps in neither field: its JSON is looked for in what the adapter holds
            instance = BannerAdCreator.parseToutiaoAdData(mContext, originData, mTrackerInfo);
            if (instance != null) {
                // Within this method, only this fallback path sets networkId.
                instance.networkId = Network.TOUTIAO.getNetworkId();
            }
        }
        return instance;
    }
}
