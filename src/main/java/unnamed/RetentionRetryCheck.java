package unnamed;

import java.util.Date;

/**
 * Passes once a calendar day has gone by since the first launch; until then the retention report waits
 * for a later try.
 */
public final class RetentionRetryCheck implements OldRetentionHelper.IntervalChecker {
    @Override
    public boolean check(long firstLaunchTime) {
        // Uses the same count as RetentionHelper, so the two agree on which day is day 1.
        return DateUtil.daysBetween(new Date(firstLaunchTime), new Date()) >= 1;
    }
}
