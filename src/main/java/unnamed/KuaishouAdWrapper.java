package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * Content of a shown KuaiShou native, feed, full-screen or interstitial, rewarded or splash ad.
 */
public class KuaishouAdWrapper extends BaseAdWrapper {

    public KuaishouAdWrapper(Context context, TrackerInfo trackerInfo) {
        super(context, trackerInfo);
    }

    @Override
    public AdInstance parse(Object originData) {
        AdInstance instance = AdInstanceParser.parseKuaishouNativeAd(mContext, originData, mTrackerInfo);
        if (instance == null) {
            instance = AdInstanceParser.parseKuaishouFeedAd(mContext, originData, mTrackerInfo);
        }
        if (instance == null) {
            instance = AdInstanceParser.parseKuaishouFullScreenAd(mContext, originData, mTrackerInfo);
        }
        if (instance == null) {
            instance = AdInstanceParser.parseKuaishouRewardAd(mContext, originData, mTrackerInfo);
        }
        return instance != null ? instance : AdInstanceParser.parseKuaishouSplashAd(mContext, originData, mTrackerInfo);
    }
}
