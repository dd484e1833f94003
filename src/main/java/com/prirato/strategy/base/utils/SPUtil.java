/*
 * Reads and writes single string values in private SharedPreferences files, with the file name and
 * key chosen by each call.
 */
package com.prirato.strategy.base.utils;

import android.content.Context;

/**
 * String values kept in SharedPreferences files; a missing value reads as "".
 */
public class SPUtil {
    /**
     * Created eagerly and holds no state, so sharing the one instance across threads and callers
     * is harmless.
     */
    private static final SPUtil instance = new SPUtil();

    public static SPUtil getDefault() {
        return instance;
    }

    public String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public void putString(Context context, String file, String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getString sees the new value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
