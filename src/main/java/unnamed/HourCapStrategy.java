/*
 * Treats the cap period as the clock hour in local time. A new period starts unless the last
 * impression's year, month, day and hour all equal the current ones.
 */
package unnamed;

import android.text.format.Time;

import com.tornerel.ads.core.api.utils.LogUtil;

public class HourCapStrategy implements CapStrategy {

    private final String tag = "HourCap";

    @Override
    public boolean isNewPeriod(LineItem lineItem) {
        long lastImpTime = ImpController.getInstance().getLastImpTime(lineItem);
        return !isSameHour(lastImpTime);
    }

    private boolean isSameHour(long lastImpTime) {
        Time time = new Time();
        time.set(lastImpTime);
        // 上次印象点年月日时
        int lastYear = time.year;
        int lastMonth = time.month;
        int lastDay = time.monthDay;
        int lastHour = time.hour;
        LogUtil.d(tag, "Last Imp Time: " + formatTime(time));

        // 当前时间，年月日时
        time.set(System.currentTimeMillis());
        int currentYear = time.year;
        int currentMonth = time.month;
        int currentDay = time.monthDay;
        int currentHour = time.hour;
        LogUtil.d(tag, "Current Time: " + formatTime(time));

        // Example: 10:40 yesterday and 10:15 today share the hour but not the day, so that is a
        // new period. A stored time of 0 gives a 1970 date, which is also new.
        return lastYear == currentYear && lastMonth == currentMonth && lastDay == currentDay && lastHour == currentHour;
    }

    @Override
    public String formatTime(Time time) {
        return time.year + "-" + time.month + "-" + time.monthDay + ":" + time.hour + "h";
    }
}
