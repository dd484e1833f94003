package unnamed;

import android.content.Context;

import java.util.Date;

/**
 * Retention events counted in calendar days since the first launch, each reported once through the same
 * sinks as the day-1 event: "retention_<N>d" on day N, "habit_retention_<N>d" once the habit period of N
 * days is reached, "custom1_retention_<N>d" on day N of the custom period.
 */
public final class RetentionHelper {
    /**
     * True only when a first launch is recorded and the check passes.
     */
    public static boolean canReportDirectly(Context context, RetentionRetryCheck check) {
        long firstLaunchTime = RetentionPrefs.getFirstLaunchTime(context);
        return firstLaunchTime != 0 && check.check(firstLaunchTime);
    }

    public static void reportRetention(Context context) {
        // Always due, and named by the day count: day 3 gives retention_3d. It is skipped if
        // already marked reported.
        report(context, "retention_", daysSinceFirstLaunch(context), true);
    }

    /** A period of 0 or less is not reported; nothing is reported before the first launch is recorded. */
    public static void reportCustomRetention(Context context, int habitPeriod, int custom1_retentionPeriod) {
        if (RetentionPrefs.getFirstLaunchTime(context) == 0) {
            FenviTroLog.debug("WRetentionHelper", "First Launch, don't reportCustomRetention");
            return;
        }
        int days = daysSinceFirstLaunch(context);
        // Habit uses >= so it still fires on a later launch if day N was missed. Custom1 needs day
        // N exactly.
        report(context, "habit_retention_", habitPeriod, habitPeriod > 0 && days >= habitPeriod);
        report(context, "custom1_retention_", custom1_retentionPeriod,
                custom1_retentionPeriod > 0 && days == custom1_retentionPeriod);
    }

    private static int daysSinceFirstLaunch(Context context) {
        return DateUtil.daysBetween(new Date(RetentionPrefs.getFirstLaunchTime(context)), new Date());
    }

    private static void report(Context context, String prefix, int days, boolean due) {
        String eventName = prefix + days + "d";
        if (due && !RetentionPrefs.hasReported(context, eventName)) {
            OldRetentionHelper.reportDay1RetentionImpl(context, eventName);
        }
    }
}
