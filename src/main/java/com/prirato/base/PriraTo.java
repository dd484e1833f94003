package com.prirato.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirato.base.event.IntStat;

import java.util.UUID;

import unnamed.AppConfig;

/**
 * Entry of the rewards SDK: keeps the app context, app id and the event callback.
 */
public class PriraTo {
    /** Event id that {@link #reportAppEvent(String)} reports under. */
    public static final int EVENT_ID_APP_EVENT = 1001;

    /**
     * These stay null until init and setEventCallback run; the other entry points read them
     * unchecked.
     */
    private static Context context;
    private static String appId;
    private static EventCallback eventCallback;

    /** A random id made once per install and kept in the SDK's preferences. */
    public static String genDefaultDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("prirato_device", Context.MODE_PRIVATE);
        String deviceId = sp.getString("device_id", null);
        // Only the first call generates an id. apply writes in the background, but later reads
        // already see the new value.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public static void init(Context ctx, CommonBuilder builder, InitCallback callback) {
        // The application context is kept, so the static field does not hold an activity.
        context = ctx.getApplicationContext();
        appId = builder.appId;
        AppConfig config = AppConfig.getInstance();
        config.deviceId = builder.deviceId;
        config.channel = builder.channel;
        // init always succeeds synchronously; onFailed is never called here.
        callback.onSuccess();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static EventCallback getEventCallback() {
        return eventCallback;
    }

    public static void setEventCallback(EventCallback callback) {
        // Only one callback is kept; a later call replaces it and null clears it.
        eventCallback = callback;
    }

    public static void reportAppEvent(String value) {
        IntStat.reportEvent(EVENT_ID_APP_EVENT, "app_event", value, null);
    }
}
