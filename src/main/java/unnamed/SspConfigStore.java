package unnamed;

import android.content.Context;

/**
 * The SSP config: each key is a string setting of the same name in res/values/settings.xml.
 */
public final class SspConfigStore {

    private static final SspConfigStore INSTANCE = new SspConfigStore();

    public static SspConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * @return the value of the setting named {@code key}, or null when there is none
     */
    public String getConfigString(Context context, String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
