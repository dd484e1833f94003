/*
 * Forwards debug and error messages to Android's Log only after setEnable(true); sEnable starts
 * false, so nothing is logged by default.
 */
package com.tornerel.ads.core.api.utils;

import android.util.Log;

public class LogUtil {
    private static boolean sEnable;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void d(String tag, String msg) {
        if (sEnable) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sEnable) {
            Log.e(tag, msg);
        }
    }
}
