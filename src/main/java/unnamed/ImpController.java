/*
 * Enforces per line item impression limits with two SharedPreferences files, one for counts and
 * one for the last impression time, both keyed by getImpKey(). recordImp bumps the count, or
 * restarts it at 1 when the cap strategy reports a new period, and then stores the current time.
 * isImpCapReached compares the count, read as 0 in a new period, with the cap. isInImpPace reports
 * whether too little time has passed since the last impression.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.utils.LogUtil;

public class ImpController {

    private final String countPrefKey = "pref_imp_controller_count";
    private final String timePrefKey = "pref_imp_controller_time";

    public static ImpController getInstance() {
        if (instance == null) {
            synchronized (ImpController.class) {
                if (instance == null) {
                    instance = new ImpController();
                }
            }
        }
        return instance;
    }

    private static ImpController instance;

    /**
     * Both are fetched on first use from the context TorneRelAds.getDefault() returns, then
     * reused.
     */
    private SharedPreferences countPrefs;
    private SharedPreferences timePrefs;

    private ImpController() {
    }

    private SharedPreferences getCountPrefs() {
        if (countPrefs == null) {
            countPrefs = TorneRelAds.getDefault().getContext().getSharedPreferences(countPrefKey, Context.MODE_PRIVATE);
        }
        return countPrefs;
    }

    private SharedPreferences getTimePrefs() {
        if (timePrefs == null) {
            timePrefs = TorneRelAds.getDefault().getContext().getSharedPreferences(timePrefKey, Context.MODE_PRIVATE);
        }
        return timePrefs;
    }

    private int getImpCount(LineItem lineItem) {
        CapStrategy capStrategy = CapStrategyProvider.getInstance().getCapStrategy(lineItem);
        if (capStrategy != null) {
            // A new period is judged from the stored last time, which only recordImp moves, so
            // every check before the next impression lands here and reads 0.
            if (capStrategy.isNewPeriod(lineItem)) {
                // 新周期，清空计数器，并初始化为0
                LogUtil.d("ImpController", lineItem.getName() + ": getImpCount, needClearCount");
                getCountPrefs().edit().putInt(lineItem.getImpKey(), 0).apply();
                return 0;
            } else {
                return getCountPrefs().getInt(lineItem.getImpKey(), 0);
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 when nothing has been recorded.
     */
    public long getLastImpTime(LineItem lineItem) {
        return getTimePrefs().getLong(lineItem.getImpKey(), 0);
    }

    public boolean isImpCapReached(LineItem lineItem) {
        ImpCapConfig impCapConfig = lineItem.getImpCapConfig();
        if (impCapConfig.isEnabled()) {
            int currentImpCount = getInstance().getImpCount(lineItem);
            int impCap = lineItem.getImpCapConfig().getCount();
            // Example: an hour cap of 3 with impressions at 10:05, 10:20 and 10:50 gives 3 >= 3,
            // so the cap is reached at 10:55. At 11:01 the count resets to 0 and the cap is open
            // again. A cap count of 0 is always reached.
            boolean overCap = currentImpCount >= impCap;

            Time time = new Time();
            long lastImpTime = getLastImpTime(lineItem);
            time.set(lastImpTime);
            CapStrategy capStrategy = CapStrategyProvider.getInstance().getCapStrategy(lineItem);
            String message = lineItem.getName() + ": Check ImpCap [" + impCapConfig + "], "
                    + "CurrentImpCount: " + currentImpCount + ", "
                    + "ImpCap Count: " + impCap + ", "
                    + "OverCap: " + overCap + ", "
                    + "LastImpTime: " + (capStrategy != null ? capStrategy.formatTime(time) : (lastImpTime + "ms"));
            if (overCap) LogUtil.e("ImpController", message);
            else LogUtil.d("ImpController", message);
            return overCap;
        } else {
            return false;
        }
    }

    public boolean isInImpPace(LineItem lineItem) {
        ImpPaceConfig impPaceConfig = lineItem.getImpPaceConfig();
        if (impPaceConfig.isEnabled()) {
            long lastImpTime = getLastImpTime(lineItem);
            // With no stored time, passTime is the whole epoch offset, so a first impression is
            // never held back.
            long passTime = System.currentTimeMillis() - lastImpTime;
            // Example: a pace time of 30000 with the last impression 12000 ms ago gives 12000 <
            // 30000, so the item is still in pace.
            boolean isInImpPace = passTime < impPaceConfig.getPaceTime();

            Time time = new Time();
            time.set(lastImpTime);
            // The minute strategy here only formats the log time, whatever cap the line item has.
            CapStrategy capStrategy = CapStrategyProvider.getInstance().getMinuteCap();
            String message = lineItem.getName() + ": Check ImpPace [" + impPaceConfig + "], "
                    + "PassTime: " + passTime / 1000 + "s, "
                    + "InPace: " + isInImpPace + ", "
                    + "LastImpTime: " + capStrategy.formatTime(time);
            if (isInImpPace) LogUtil.e("ImpController", message);
            else LogUtil.d("ImpController", message);

            return isInImpPace;
        } else {
            return false;
        }
    }

    /**
     * The count is updated before the time is written because isNewPeriod reads the stored time,
     * and writing now first would hide a new period. The time is written even with the cap off,
     * since isInImpPace relies on it.
     */
    public void recordImp(LineItem lineItem) {
        // 记录CurrentImpCount
        ImpCapConfig impCapConfig = lineItem.getImpCapConfig();
        if (impCapConfig.isEnabled()) {
            CapStrategy capStrategy = CapStrategyProvider.getInstance().getCapStrategy(lineItem);
            if (capStrategy != null) {
                if (capStrategy.isNewPeriod(lineItem)) {
                    // 新周期
                    getCountPrefs().edit().putInt(lineItem.getImpKey(), 1).apply();
                    LogUtil.d("ImpController", lineItem.getName() + ": RecordImp, Need ClearCount, ImpCount: 1");
                } else {
                    int currentImpCount = getCountPrefs().getInt(lineItem.getImpKey(), 0);
                    currentImpCount++;
                    getCountPrefs().edit().putInt(lineItem.getImpKey(), currentImpCount).apply();
                    LogUtil.d("ImpController", lineItem.getName() + ": RecordImp, ImpCount: " + currentImpCount);
                }
            } else {
                LogUtil.d("ImpController", "Don't Has ICap");
            }
        }
        // 记录LastImpTime
        getTimePrefs().edit().putLong(lineItem.getImpKey(), System.currentTimeMillis()).apply();
    }
}
