// Stand-in for the satori event SDK: one holder per process, created from a config and fired; tracked events are
// logged under the tag "EventIo" instead of being sent to the SDK's server.
package com.satori.sdk.io.event.core.openapi;

import android.util.Log;

import java.util.Map;

public class EventIoHolder {
    private static EventIoHolder sHolder;
    private final EventIoConfig config;
    private boolean fired;

    private EventIoHolder(EventIoConfig config) {
        this.config = config;
    }

    public static synchronized EventIoHolder createHolder(EventIoConfig config) {
        sHolder = new EventIoHolder(config);
        return sHolder;
    }

    public static synchronized EventIoHolder getHolder() {
        return sHolder;
    }

    public void fire() {
        fired = true;
    }

    public void trackEvent(String eventName, Map<String, Object> properties) {
        if (fired) {
            Log.i("EventIo", config.application.getPackageName() + " " + eventName + " " + properties);
        }
    }
}
