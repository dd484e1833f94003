package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * Content of a shown Baidu ad: SDK 9 and later keep it behind their listener, older SDKs in the
 * native response or the interstitial's slot.
 */
public class BaiduAdWrapper extends BaseAdWrapper {

    public BaiduAdWrapper(Context context, TrackerInfo trackerInfo) {
        super(context, trackerInfo);
    }

    @Override
    public AdInstance parse(Object originData) {
        if (AdInstanceParser.isBaiduSdkSupported()) {
            AdInstance instance = AdInstanceParser.parseBaiduListenerAd(mContext, originData, mTrackerInfo);
            return instance != null ? instance : AdInstanceParser.parseBaiduInternalAd(mContext, originData, mTrackerInfo);
        }
        AdInstance instance = AdInstanceParser.parseBaiduNativeResponse(mContext, originData, mTrackerInfo);
        if (instance == null) {
            instance = AdInstanceParser.parseBaiduInterstitial(mContext, originData, mTrackerInfo);
        }
        return instance != null ? instance : AdInstanceParser.parseBaiduNonLinearSlot(mContext, originData, mTrackerInfo);
    }
}
