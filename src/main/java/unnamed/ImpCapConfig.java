package unnamed;

/**
 * A line item's impression cap: at most count impressions a minute, an hour or a day; a count of
 * 0 means no cap.
 */
public class ImpCapConfig {
    private final int count;
    private final String period;

    public ImpCapConfig(int count, String period) {
        this.count = count;
        this.period = period;
    }

    public boolean isEnabled() {
        // Needs both a positive count and a known period; an empty or other period such as "week"
        // turns the cap off.
        return count > 0 && (isMinuteCap() || isHourCap() || isDayCap());
    }

    public int getCount() {
        return count;
    }

    public boolean isMinuteCap() {
        return "minute".equals(period);
    }

    public boolean isHourCap() {
        return "hour".equals(period);
    }

    public boolean isDayCap() {
        return "day".equals(period);
    }

    @Override
    public String toString() {
        // E.g. "3/hour".
        return count + "/" + period;
    }
}
