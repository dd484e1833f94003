/*
 * Tells whether a cap period rolled over, and formats a time.
 */
package unnamed;

import android.text.format.Time;

public interface CapStrategy {

    boolean isNewPeriod(LineItem lineItem);

    String formatTime(Time time);
}
