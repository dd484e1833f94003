package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * Yky ads: no content is read from them.
 */
public class YkyAdapter extends BaseAdWrapper {

    /**
     * Only forwards to BaseAdWrapper; this class overrides nothing.
     */
    public YkyAdapter(Context context, TrackerInfo trackerInfo) {
        super(context, trackerInfo);
    }
}
