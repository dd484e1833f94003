package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * Content of a shown Baidu ad: SDK 9 and later keep it behind their listener, older SDKs in the
 * native response or the interstitial's slot.
 */
public class BaiduAdapter extends BaseAdWrapper {

    public BaiduAdapter(Context context, TrackerInfo trackerInfo) {
        super(context, trackerInfo);
    }

    @Override
    public AdInstance parse(Object originData) {
        if (BannerAdCreator.isBaiduSdkSupported()) {
            AdInstance instance = BannerAdCreator.parseBaiduListenerAd(mContext, originData, mTrackerInfo);
            // When the listener gives nothing, the ad is read through the SDK's internals instead.
            return instance != null ? instance : BannerAdCreator.parseBaiduInternalAd(mContext, originData, mTrackerInfo);
        }
        // Older SDKs: the native response is tried first, then the interstitial, then the
        // non-linear slot; null when none can be read.
        AdInstance instance = BannerAdCreator.parseBaiduNativeResponse(mContext, originData, mTrackerInfo);
        if (instance == null) {
            instance = BannerAdCreator.parseBaiduInterstitial(mContext, originData, mTrackerInfo);
        }
        return instance != null ? instance : BannerAdCreator.parseBaiduNonLinearSlot(mContext, originData, mTrackerInfo);
    }
}
