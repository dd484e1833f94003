/*
 * Writes a debug-level message to the Android log under the given tag.
 */
package unnamed;

import android.util.Log;

public class RoxLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
