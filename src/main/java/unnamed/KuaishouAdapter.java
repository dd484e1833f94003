/*
 * Reads a shown KuaiShou ad for tracking. It tries the parsers in order (native, feed,
 * full-screen, rewarded, splash) and keeps the first result that is not null.
 */
package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * Content of a shown KuaiShou native, feed, full-screen or interstitial, rewarded or splash ad.
 */
public class KuaishouAdapter extends BaseAdWrapper {

    public KuaishouAdapter(Context context, TrackerInfo trackerInfo) {
        super(context, trackerInfo);
    }

    @Override
    public AdInstance parse(Object originData) {
        AdInstance instance = BannerAdCreator.parseKuaishouNativeAd(mContext, originData, mTrackerInfo);
        if (instance == null) {
            instance = BannerAdCreator.parseKuaishouFeedAd(mContext, originData, mTrackerInfo);
        }
        if (instance == null) {
            instance = BannerAdCreator.parseKuaishouFullScreenAd(mContext, originData, mTrackerInfo);
        }
        if (instance == null) {
            instance = BannerAdCreator.parseKuaishouRewardAd(mContext, originData, mTrackerInfo);
        }
        // Splash is the last try, and its result is returned as it is, so null means no parser
        // recognised the adapter.
        return instance != null ? instance : BannerAdCreator.parseKuaishouSplashAd(mContext, originData, mTrackerInfo);
    }
}
