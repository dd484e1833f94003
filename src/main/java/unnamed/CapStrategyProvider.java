/*
 * Hands out one lazily built instance of each cap strategy and picks the one that matches a line
 * item's impression cap setting. getMinuteCap is public, and ImpController uses it to format pace
 * log times; the hour and day strategies are reached only through getCapStrategy.
 */
package unnamed;

import androidx.annotation.Nullable;

public class CapStrategyProvider {
    private static CapStrategyProvider instance;
    private MinuteCapStrategy minuteCap;
    private HourCapStrategy hourCap;
    private DayCapStrategy dayCap;

    public static CapStrategyProvider getInstance() {
        if (instance == null) {
            synchronized (CapStrategyProvider.class) {
                if (instance == null) {
                    instance = new CapStrategyProvider();
                }
            }
        }
        return instance;
    }

    private CapStrategyProvider() {
    }

    public synchronized CapStrategy getMinuteCap() {
        if (minuteCap == null) {
            minuteCap = new MinuteCapStrategy();
        }
        return minuteCap;
    }

    private synchronized CapStrategy getHourCap() {
        if (hourCap == null) {
            hourCap = new HourCapStrategy();
        }
        return hourCap;
    }

    private synchronized CapStrategy getDayCap() {
        if (dayCap == null) {
            dayCap = new DayCapStrategy();
        }
        return dayCap;
    }

    @Nullable
    public CapStrategy getCapStrategy(LineItem lineItem) {
        // Flags are checked minute, then hour, then day, so if more than one is set the shortest
        // period wins. With none set it returns null, and ImpController then counts nothing.
        if (lineItem.getImpCapConfig().isMinuteCap()) return getMinuteCap();
        else if (lineItem.getImpCapConfig().isHourCap()) return getHourCap();
        else if (lineItem.getImpCapConfig().isDayCap()) return getDayCap();
        else return null;
    }
}
