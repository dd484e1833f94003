/*
 * Treats the cap period as the calendar day: a new period starts whenever the last impression was
 * not today.
 */
package unnamed;

import android.text.format.DateUtils;
import android.text.format.Time;

import com.tornerel.ads.core.api.utils.LogUtil;

public class DayCapStrategy implements CapStrategy {

    private final String tag = "DayCap";

    @Override
    public boolean isNewPeriod(LineItem lineItem) {
        long lastImpTime = ImpController.getInstance().getLastImpTime(lineItem);

        Time time = new Time();
        time.set(lastImpTime);
        LogUtil.d(tag, "Last Imp Time: " + formatTime(time));
        time.set(System.currentTimeMillis());
        LogUtil.d(tag, "Current Time: " + formatTime(time));

        // A stored time of 0, meaning nothing recorded yet, is never today, so it always counts as
        // a new period.
        return !DateUtils.isToday(lastImpTime);
    }

    @Override
    public String formatTime(Time time) {
        return time.year + "-" + time.month + "-" + time.monthDay;
    }
}
