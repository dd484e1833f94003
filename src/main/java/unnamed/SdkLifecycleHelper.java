package unnamed;

import android.content.Context;

/**
 * Runs the day-1 retention check with the remote config: at start-up (init) and each time the app comes
 * back to the foreground (ActivityLifecycleCallbacksImpl).
 */
public final class SdkLifecycleHelper {
    public static RemoteConfig config;

    public static void init(Context context) {
        checkDay1Retention(context);
    }

    /**
     * Day1Retention Type 0 is "hour", 1 "nature_day" (other values are reported as a type error); the hour
     * window runs from Num to Num + 24 hours after the first launch.
     */
    static void checkDay1Retention(Context context) {
        // config must be set before init, or this line throws.
        int type = config.retentionType;
        String typeName = type == 0 ? "hour" : type == 1 ? "nature_day" : String.valueOf(type);
        // Example: a Num of 2 gives an hour window from 2 to 26 hours.
        OldRetentionHelper.reportDay1Retention(context, new OldRetentionHelper.Day1RetentionConfig(typeName,
                config.retentionNum, config.retentionNum + 24));
    }
}
