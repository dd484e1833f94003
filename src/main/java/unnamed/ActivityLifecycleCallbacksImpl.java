/*
 * Counts started activities to spot returns from the background, and on each return reruns the
 * day-1 retention check through SdkLifecycleHelper.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Runs the day-1 retention check again each time the app comes back to the foreground. */
public final class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
    private int startedCount;
    private boolean wentToBackground;

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the start that takes the count from 0 to 1 after a full stop triggers the check.
        // Cold start of A (0→1) skips; A stopped (1→0) marks background; A started again runs the
        // check. Going from A to B counts 1→2 and skips.
        if (startedCount++ == 0 && wentToBackground) {
            SdkLifecycleHelper.checkDay1Retention(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            wentToBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
