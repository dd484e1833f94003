package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.tracker.TrackerInfo;

/**
 * Mobrain ads: no content is read from them.
 */
public class MobrainAdapter extends BaseAdWrapper {

    /**
     * Only forwards to BaseAdWrapper; this class overrides nothing.
     */
    public MobrainAdapter(Context context, TrackerInfo trackerInfo) {
        super(context, trackerInfo);
    }
}
