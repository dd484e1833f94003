package unnamed;

/**
 * A line item's impression pace: the least time between two impressions; 0 means no pace.
 */
public class ImpPaceConfig {
    private final long paceTime;

    public ImpPaceConfig(long paceTime) {
        this.paceTime = paceTime;
    }

    public boolean isEnabled() {
        // A negative pace also counts as no pace.
        return paceTime > 0;
    }

    /**
     * In milliseconds.
     */
    public long getPaceTime() {
        return paceTime;
    }

    @Override
    public String toString() {
        // E.g. "30000ms".
        return paceTime + "ms";
    }
}
