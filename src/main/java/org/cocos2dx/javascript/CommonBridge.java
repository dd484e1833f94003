/*
 * Static helpers that report named events with the current AppActivity as context, so they rely on
 * its onCreate having run.
 */
package org.cocos2dx.javascript;

import com.prirato.base.event.IntStat;

import java.util.HashMap;

/**
 * The ad-show counters, reported through the rewards SDK's event fan-out.
 */
public class CommonBridge {

    public static void takeData(String event) {
        IntStat.reportEvent(AppActivity.instance, event, null, null);
    }

    public static void takeData_Int(String event, String key, int value) {
        // One entry, with the value as text: key "k" with value 3 gives {k="3"}.
        HashMap<String, String> extra = new HashMap<>();
        extra.put(key, String.valueOf(value));
        IntStat.reportEvent(AppActivity.instance, event, extra);
    }
}
