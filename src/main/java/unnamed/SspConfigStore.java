package unnamed;

import android.content.Context;

import com.prirato.base.http.FissionUtil;

/**
 * The SSP config: each key is a string setting of the same name in res/values/settings.xml.
 */
public final class SspConfigStore {

    /**
     * Holds no state; the instance only gives callers a shared entry point.
     */
    private static final SspConfigStore INSTANCE = new SspConfigStore();

    public static SspConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * @return the value of the setting named {@code key}, or null when there is none
     */
    public String getConfigString(Context context, String key) {
        return FissionUtil.getStringResource(context, key);
    }
}
