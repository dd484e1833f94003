/*
 * Builds one event URL from the stored "event_url" setting, the common params and a code/desc map,
 * then sends it through AdTracker.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.nath.ads.data.model.ad.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an ad event code (and its description) to the configured "event_url".
 */
public final class AdEventReporter {

    public static void report(Context context, int code, String desc, AdInfo adInfo) {
        String eventUrl = SspConfigStore.getInstance().getConfigString(context, "event_url");
        // With no configured URL, nothing is built or sent.
        if (TextUtils.isEmpty(eventUrl)) {
            return;
        }
        Map<String, Object> ext = new HashMap<>();
        ext.put("code", code);
        // A null desc is left out of the map, so the URL carries only the code.
        if (desc != null) {
            ext.put("desc", desc);
        }
        AdTracker.send(AdUrlHelper.buildUrl(context, eventUrl, AdUrlHelper.getCommonParams(), ext, true, adInfo));
    }
}
