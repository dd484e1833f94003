package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * Yky ads: no content is read from them.
 */
public class YkyAdWrapper extends BaseAdWrapper {

    public YkyAdWrapper(Context context, TrackerInfo trackerInfo) {
        super(context, trackerInfo);
    }
}
