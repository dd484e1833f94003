package unnamed;

import android.text.format.Time;

import com.tornerel.ads.core.api.utils.LogUtil;

/**
 * Treats a new local clock minute as a new cap period.
 */
public class MinuteCapStrategy implements CapStrategy {

    private final String tag = "MinuteCap";

    @Override
    public boolean isNewPeriod(LineItem lineItem) {
        long lastImpTime = ImpController.getInstance().getLastImpTime(lineItem);
        // 12:00:59 and 12:01:00 fall in different minutes, so they count as a new period.
        return !isSameMinute(lastImpTime);
    }

    private boolean isSameMinute(long lastImpTime) {
        Time time = new Time();
        time.set(lastImpTime);
        // 上次印象点年月日时分
        int year_1 = time.year;
        int month_1 = time.month;
        int day_1 = time.monthDay;
        int hour_1 = time.hour;
        int minute_1 = time.minute;
        LogUtil.d(tag, "LastImpTime: " + formatTime(time));

        // 当前时间，年月日时分
        time.set(System.currentTimeMillis());
        int year_2 = time.year;
        int month_2 = time.month;
        int day_2 = time.monthDay;
        int hour_2 = time.hour;
        int minute_2 = time.minute;
        LogUtil.d(tag, "CurrentTime: " + formatTime(time));

        // Every field must match, so the same minute in another hour is a new period.
        return year_1 == year_2
                && month_1 == month_2
                && day_1 == day_2
                && hour_1 == hour_2
                && minute_1 == minute_2;
    }

    @Override
    public String formatTime(Time time) {
        return time.year + "-" + time.month + "-" + time.monthDay + " " + time.hour + "h:" + time.minute + "m";
    }
}
