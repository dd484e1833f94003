package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Retention state in FenviTro's preferences: the first launch time that FenviTro.init records and the
 * events already reported. FenviTro.clearCache clears both.
 */
public final class RetentionPrefs {
    private static SharedPreferences prefs(Context context) {
        // Shared with FenviTro's other settings. Renaming the file or keys loses the stored launch
        // time and flags.
        return context.getSharedPreferences("fenviTro_pref", Context.MODE_PRIVATE);
    }

    /** 0 when none is recorded. */
    public static long getFirstLaunchTime(Context context) {
        return prefs(context).getLong("key_first_launch_time", 0);
    }

    public static boolean hasReported(Context context, String eventName) {
        // Keyed per event name, so retention_1d and retention_2d are tracked apart.
        return prefs(context).getBoolean("key_reported_" + eventName, false);
    }

    public static void setReported(Context context, String eventName) {
        prefs(context).edit().putBoolean("key_reported_" + eventName, true).apply();
    }
}
