/*
 * Writes messages to Android's log at error, info, warning or debug level, all under one fixed tag
 * so they can be filtered together.
 */
package com.rendadex.goevent;

import android.util.Log;

public class AFLogger {

    private static final String TAG = "GoEvent_2.3.2.1";

    /**
     * Log.e appends the Throwable's stack trace to the message.
     */
    public static void logError(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logWarning(String msg) {
        Log.w(TAG, msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }
}
