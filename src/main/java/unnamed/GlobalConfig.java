package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAds;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The ad SDK's global config from the config server ("v3/ska/skc"): the server's base URL, how
 * long a config stays valid, and the "hr apps" (package name to app id) to look for.
 */
public class GlobalConfig {
    /**
     * 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    private static final long DEFAULT_VALID_PERIOD = 30 * 60 * 1000;

    private String baseUrl;
    private long validPeriod = DEFAULT_VALID_PERIOD;
    private final HashMap<String, String> hrApps = new HashMap<>();

    /**
     * The built-in config: the base URL of the setting "tornerel_ads_base_url" and a valid period
     * of 30 minutes.
     */
    public static GlobalConfig getDefault() {
        Context context = TorneRelAds.getDefault().getContext();
        GlobalConfig config = new GlobalConfig();
        // getIdentifier returns 0 when the string resource is missing, and getString(0) then
        // throws Resources.NotFoundException.
        config.baseUrl = context.getString(context.getResources()
                .getIdentifier("tornerel_ads_base_url", "string", context.getPackageName()));
        return config;
    }

    /**
     * Reads the server's global config; what it leaves out keeps the built-in value.
     */
    public static GlobalConfig parse(String json) {
        GlobalConfig config = getDefault();
        try {
            JSONObject object = new JSONObject(json);
            config.baseUrl = object.optString("base_url", config.baseUrl);
            // The server gives seconds and the value is stored in milliseconds, e.g. 600 becomes
            // 600,000; a missing key falls back to 1800 seconds.
            config.validPeriod = object.optLong("valid_period", DEFAULT_VALID_PERIOD / 1000) * 1000;
            JSONObject hrApps = object.optJSONObject("hr_apps");
            if (hrApps != null) {
                for (Iterator<String> packages = hrApps.keys(); packages.hasNext(); ) {
                    String packageName = packages.next();
                    // optString stores a non-string value as its string form.
                    config.hrApps.put(packageName, hrApps.optString(packageName));
                }
            }
        } catch (Exception e) {
            // Malformed JSON keeps whatever was read before the failure, on top of the defaults.
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Ends with "/".
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * In milliseconds.
     */
    public long getValidPeriod() {
        return validPeriod;
    }

    public HashMap<String, String> getHrApps() {
        return hrApps;
    }

    @Override
    public String toString() {
        return "GlobalConfig{baseUrl=" + baseUrl + ", validPeriod=" + validPeriod + ", hrApps=" + hrApps + "}";
    }
}
