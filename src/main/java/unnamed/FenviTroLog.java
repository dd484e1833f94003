/*
 * Writes SDK log lines to Android Log under a prefixed tag. Debug lines print in debug mode,
 * before an init config exists, or when debug logging is enabled for the fixed tag; errors print
 * only when that tag is loggable at ERROR.
 */
package unnamed;

import android.util.Log;

import com.fenvitro.unified.sdk.api.FenviTro;

public final class FenviTroLog {

    public static void debug(String tag, String message) {
        if (!isDebugMode() && !Log.isLoggable("FenviTro", Log.DEBUG)) {
            return;
        }
        Log.d("[FenviTro 3.9] : " + tag, message, null);
    }

    private static boolean isDebugMode() {
        return (FenviTro.getInitConfig() == null) || (FenviTro.getInitConfig().isDebugMode());
    }

    public static void error(String tag, String message) {
        if (!Log.isLoggable("FenviTro", Log.ERROR)) {
            return;
        }
        Log.e("[FenviTro 3.9] : " + tag, message, null);
    }
}
