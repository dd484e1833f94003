/*
 * Appends the common params and the extra params to a url's query, beginning with '?' or '&'
 * depending on whether the url already has one; getCommonParams supplies the os name, os version
 * and device model.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.nath.ads.data.model.ad.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the DSP SDK's report urls: the common params and the extra params go into the query.
 */
public final class AdUrlHelper {

    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        return params;
    }

    /**
     * @param encode whether the values are url-encoded
     */
    public static String buildUrl(Context context, String url, Map<String, String> common,
                                  Map<String, Object> extra, boolean encode, AdInfo adInfo) {
        Map<String, Object> params = new HashMap<>(common);
        // An extra param replaces a common one with the same key.
        params.putAll(extra);
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // A null value is written as the text "null".
            String value = String.valueOf(e.getValue());
            sb.append(sep).append(e.getKey()).append('=').append(encode ? Uri.encode(value) : value);
            sep = '&';
        }
        return sb.toString();
    }
}
