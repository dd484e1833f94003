/*
 * Wraps one private SharedPreferences file in a process-wide singleton. init must run before any
 * get or put, otherwise mPrefs is still null and the call throws. Writes use apply, so they return
 * without waiting for the disk.
 */
package com.tornerel.ads.core.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's preferences; init it with a context before use.
 */
public class SpUtil {
    private static final SpUtil INSTANCE = new SpUtil();
    private SharedPreferences mPrefs;

    public static SpUtil getDefault() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("tornerel_ads_sp", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        // A missing key reads as 0, which SdkCore uses to spot the first launch.
        return mPrefs.getLong(key, 0);
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }
}
