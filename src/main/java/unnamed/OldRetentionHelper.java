/*
 * Decides whether a one-time day-1 retention event is due and sends it to several analytics sinks.
 * reportDay1Retention checks the config's type and start count, then gives shouldReport a
 * type-specific IntervalChecker. shouldReport skips event names already recorded in
 * RetentionPrefs, and a first launch time of zero, before running the check. When the check
 * passes, reportDay1RetentionImpl sends the event name to AppsFlyer, EventReporter and EmbedSDK,
 * then records it as reported.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import com.appsflyer.AppsFlyerLib;

import java.util.Date;
import java.util.Locale;

import we.studio.embed.EmbedSDK;

public final class OldRetentionHelper {
    /**
     * Holds the timing rule that shouldReport applies to the stored first launch time; each config
     * type supplies its own.
     */
    interface IntervalChecker {
    /**
     * 检测次日留存的条件
     *
     * @param firstLaunchTime 第一次启动时间，为时间戳ms形式
     * @return true=检测通过
     */
    boolean check(long firstLaunchTime);
}
    /**
     * Describes one retention event: type "hour" or "nature_day", a start count that forms the
     * event name and, for hours, a window end.
     */
    public static final class Day1RetentionConfig {
    String type;
    int startCount;
    int endCount;

    public Day1RetentionConfig(String type, int startCount, int endCount) {
        this.type = type;
        this.startCount = startCount;
        // endCount is raised to at least startCount, so (24, 12) stores a window of 24 to 24.
        if (endCount >= startCount) {
            this.endCount = endCount;
        } else {
            this.endCount = startCount;
        }
    }

    public final String getEventName() {
        // Any type but "hour" uses "d", so ("hour", 24) names "day1_retention_24h" and
        // ("nature_day", 1) names "day1_retention_1d".
        String unit = "hour".equals(type) ? "h" : "d";
        return "day1_retention_" + startCount + unit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Day1RetentionConfig that = (Day1RetentionConfig) obj;
        return startCount == that.startCount
                && endCount == that.endCount
                && TextUtils.equals(type, that.type);
    }

    @NonNull
    @Override
    public String toString() {
        return "Day1Retention{"
                + "mType='" + type + '\''
                + ", mStartCount=" + startCount
                + ", mEndCount=" + endCount
                + '}';
    }
}

    /**
     * Validates the config, then reports at most once per event name when the type's timing rule
     * passes; every exit is logged.
     */
    public static void reportDay1Retention(Context context, Day1RetentionConfig config) {
        FenviTroLog.debug("OldRetentionHelper", "===== Day1Retention Type: " + config.type + " =====");
        boolean isTypeHour = "hour".equals(config.type);
        boolean isTypeNatureDay = "nature_day".equals(config.type);

        // Types other than these two, and a null type, are logged as errors and nothing is
        // reported.
        if (isTypeHour || isTypeNatureDay) {
            // 合理的数据
        } else {
            FenviTroLog.error("OldRetentionHelper", "Day1Retention Type Error: " + config.type);
            return;
        }

        // A count of zero or below stops here too, even for nature_day, which uses the count only
        // in the event name.
        if (config.startCount > 0) {
            FenviTroLog.debug("OldRetentionHelper", "Day1Retention Count: " + config.startCount);
        } else {
            FenviTroLog.error("OldRetentionHelper", "Day1Retention Count Error: " + config.startCount);
            return;
        }

        if (isTypeHour) {
            boolean needReportDay1RetentionHour = shouldReport(context, config, new IntervalChecker() {
                @Override
                public boolean check(long firstLaunchTime) {
                    long currTime = System.currentTimeMillis();
                    long intervalTime = currTime - firstLaunchTime;
                    String intervalTimeStr = String.format(Locale.getDefault(), "%1.2f",
                            intervalTime / (float) (60 * 60 * 1000)) + "h";

                    FenviTroLog.debug("OldRetentionHelper", "intervalHour: " + config.startCount + "h, pass interval: " + intervalTimeStr);
                    // Both ends are inclusive: startCount 24 and endCount 48 pass for elapsed
                    // times from 86,400,000 to 172,800,000 ms, so a launch 30 hours later reports.
                    return (intervalTime >= (config.startCount * 60 * 60 * 1000)) &&
                            (intervalTime <= (config.endCount * 60 * 60 * 1000));
                }
            });
            if (needReportDay1RetentionHour) {
                FenviTroLog.debug("OldRetentionHelper", "needReportDay1Retention after " + config.startCount + "h");
                reportDay1RetentionImpl(context, config.getEventName());
            } else {
                FenviTroLog.debug("OldRetentionHelper", "don't needReportDay1Retention");
            }
        } else if (isTypeNatureDay) {
            boolean needReportDay1RetentionNatureDay = shouldReport(context, config, new IntervalChecker() {
                @Override
                public boolean check(long firstLaunchTime) {
                    // These Time values feed only the log line; the decision uses
                    // DateUtil.daysBetween.
                    Time firstDate = new Time();
                    firstDate.set(firstLaunchTime);

                    long currTime = System.currentTimeMillis();
                    Time currentDate = new Time();
                    currentDate.set(currTime);

                    FenviTroLog.debug("OldRetentionHelper", String.format(Locale.getDefault(), "FirstTime: %d-%d-%d, CurrentTime: %d-%d-%d",
                            firstDate.year, firstDate.month + 1, firstDate.monthDay, currentDate.year, currentDate.month + 1, currentDate.monthDay));

                    int differentDays = DateUtil.daysBetween(new Date(firstLaunchTime), new Date(currTime));
                    FenviTroLog.debug("OldRetentionHelper", "differentDays: " + differentDays);
                    // Passes only on the next calendar day in the default time zone, however few
                    // hours have passed: a first launch at 23:50 and a check at 00:10 the next day
                    // give 1.
                    return differentDays == 1;
                }
            });
            if (needReportDay1RetentionNatureDay) {
                FenviTroLog.debug("OldRetentionHelper", "needReportDay1Retention after " + config.startCount + "day");
                reportDay1RetentionImpl(context, config.getEventName());
            } else {
                FenviTroLog.debug("OldRetentionHelper", "don't needReportDay1Retention");
            }
        }
    }

    private static boolean shouldReport(Context context, Day1RetentionConfig config, IntervalChecker intervalChecker) {
        // A recorded event name blocks reporting, so each event name is sent once unless that
        // record is cleared.
        if (RetentionPrefs.hasReported(context, config.getEventName())) {
            FenviTroLog.debug("OldRetentionHelper", "hasReportDay1Retention");
            return false;
        }

        long firstLaunchTime = RetentionPrefs.getFirstLaunchTime(context);
        // A stored time of zero is read as no first launch recorded yet, so nothing is checked or
        // reported.
        if (firstLaunchTime != 0) {
            return intervalChecker.check(firstLaunchTime);
        } else {
            FenviTroLog.debug("OldRetentionHelper", "First Launch, don't ReportDay1Retention");
            return false;
        }
    }

    /**
     * Each sink is tried on its own so one failure does not stop the others. RetentionHelper reports
     * its events here too.
     */
    static void reportDay1RetentionImpl(Context context, String eventName) {
        FenviTroLog.debug("OldRetentionHelper", "reportDay1RetentionImpl: " + eventName);
        // Save to AppsFlyer
        try {
            AppsFlyerLib.getInstance().logEvent(context, eventName, null);
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
        try {
            // JSONObject.put can throw JSONException, which this catch absorbs like any other
            // failure.
            EventReporter.reportEvent(new JSONObject().put("event", eventName));
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
        // Save to Embed
        try {
            EmbedSDK.reportCustomEvent(context, eventName, null);
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
        // 记录已上报
        try {
            // Runs after every sink whatever their outcome, so even when all three fail, the event
            // is marked and later calls skip it.
            RetentionPrefs.setReported(context, eventName);
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }

}
