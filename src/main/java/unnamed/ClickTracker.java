package unnamed;

import android.view.View;

import com.tornerel.ads.core.api.utils.LogUtil;

/**
 * Click tracking of the SDK's own screens: logs each tracked click with the view's id.
 */
public final class ClickTracker {
    public static void trackClick(View view) {
        LogUtil.d("ClickTracker", "click: " + view.getClass().getSimpleName() + " #"
                + Integer.toHexString(view.getId()));
    }
}
