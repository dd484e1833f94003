/*
 * Calls dispatchOnGlobalLayout after changing the shadow display's height, and counts how many
 * times the watcher reports the keyboard as shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewTreeObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class KeyboardVisibilityWatcherTest {

    private int shown;

    @Test
    public void reportsTheKeyboardShownOnALargeDrop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyboardVisibilityWatcher watcher = new KeyboardVisibilityWatcher(activity);
        watcher.listener = () -> shown++;
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());

        // Tracing the table, the 100-pixel drop to 1700 and the rise back to 1800 report nothing,
        // while the drops to 1000 and to 900 each add one report.
        int[] heights = {1800, 1700, 1000, 1800, 900};
        int[] shownAfter = {0, 0, 1, 1, 2};
        for (int i = 0; i < heights.length; i++) {
            display.setHeight(heights[i]);
            observer.dispatchOnGlobalLayout();
            assertEquals("height " + heights[i], shownAfter[i], shown);
        }
    }
}
