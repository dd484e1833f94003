/*
 * Treats the cap period as the clock minute in local time. A new period starts unless the last
 * impression's year, month, day, hour and minute all equal the current ones. ImpController also
 * uses its formatTime to log pace checks.
 */
package unnamed;

import android.text.format.Time;

import com.tornerel.ads.core.api.utils.LogUtil;

public class MinuteCapStrategy implements CapStrategy {

    private final String tag = "MinuteCap";

    @Override
    public boolean isNewPeriod(LineItem lineItem) {
        long lastImpTime = ImpController.getInstance().getLastImpTime(lineItem);
        return !isSameMinute(lastImpTime);
    }

    private boolean isSameMinute(long lastImpTime) {
        Time time = new Time();
        time.set(lastImpTime);
        // 上次印象点年月日时分
        int lastYear = time.year;
        int lastMonth = time.month;
        int lastDay = time.monthDay;
        int lastHour = time.hour;
        int lastMinute = time.minute;
        LogUtil.d(tag, "LastImpTime: " + formatTime(time));

        // 当前时间，年月日时分
        time.set(System.currentTimeMillis());
        int currentYear = time.year;
        int currentMonth = time.month;
        int currentDay = time.monthDay;
        int currentHour = time.hour;
        int currentMinute = time.minute;
        LogUtil.d(tag, "CurrentTime: " + formatTime(time));

        // Example: a last impression at 10:15:59 and a check at 10:16:01 differ in minute, so two
        // seconds apart still starts a new period.
        return lastYear == currentYear
                && lastMonth == currentMonth
                && lastDay == currentDay
                && lastHour == currentHour
                && lastMinute == currentMinute;
    }

    @Override
    public String formatTime(Time time) {
        // Time's month is zero-based, so March prints as 2.
        return time.year + "-" + time.month + "-" + time.monthDay + " " + time.hour + "h:" + time.minute + "m";
    }
}
