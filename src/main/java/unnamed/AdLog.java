package unnamed;

import android.util.Log;

/**
 * The DSP SDK's logger.
 */
public final class AdLog {

    public static void log(String tag, String msg) {
        // String.valueOf logs a null msg as the text "null".
        Log.d(tag, String.valueOf(msg));
    }
}
