package unnamed;

import android.text.format.Time;

import com.tornerel.ads.core.api.utils.LogUtil;

/**
 * Treats a new local clock hour as a new cap period, not 60 minutes since the last impression.
 */
public class HourCapStrategy implements CapStrategy {

    private final String tag = "HourCap";

    @Override
    public boolean isNewPeriod(LineItem lineItem) {
        long lastImpTime = ImpController.getInstance().getLastImpTime(lineItem);
        // At 10:59 and 11:00 the hours differ, so this counts as a new period even though only one
        // minute passed.
        return !isSameHour(lastImpTime);
    }

    private boolean isSameHour(long lastImpTime) {
        Time time = new Time();
        time.set(lastImpTime);
        // 上次印象点年月日时
        int year_1 = time.year;
        int month_1 = time.month;
        int day_1 = time.monthDay;
        int hour_1 = time.hour;
        LogUtil.d(tag, "Last Imp Time: " + formatTime(time));

        // 当前时间，年月日时
        time.set(System.currentTimeMillis());
        int year_2 = time.year;
        int month_2 = time.month;
        int day_2 = time.monthDay;
        int hour_2 = time.hour;
        LogUtil.d(tag, "Current Time: " + formatTime(time));

        // Every field is compared, so the same hour on another day counts as a new period.
        return year_1 == year_2 && month_1 == month_2 && day_1 == day_2 && hour_1 == hour_2;
    }

    @Override
    public String formatTime(Time time) {
        // The month is 0-based, as in the other strategies.
        return time.year + "-" + time.month + "-" + time.monthDay + ":" + time.hour + "h";
    }
}
