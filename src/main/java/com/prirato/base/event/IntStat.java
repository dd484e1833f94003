/*
 * Sends one analytics event out to several reporting channels. A failure in any channel is logged
 * or swallowed, so the other channels still run. The int-id overload builds a JSON event for
 * DataFlyerHelper, then a flat map for EventIoHolder, then passes the event to the registered
 * EventCallback. The Context overloads all end in the four-argument form, which calls sendRanger
 * and then reaches the Umeng, AppsFlyer, Firebase and Facebook classes by reflection, so each
 * channel runs only when its classes can be loaded. The static facebookLogger is created on first
 * need and reused on later calls.
 */
package com.prirato.base.event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirato.base.EventCallback;
import com.prirato.base.PriraTo;
import com.prirato.base.dataflyer.DataFlyerHelper;
import com.satori.sdk.io.event.core.openapi.EventIoHolder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.RoxLog;

public class IntStat {
    /**
     * Cached Facebook AppEventsLogger, held as Object so this class needs no compile-time link to
     * that library. It stays null while creation fails, so each later call tries creating it
     * again.
     */
    public static Object facebookLogger;


    /**
     * Reports to DataFlyer, then EventIoHolder, then the callback. The first two each have their
     * own try block, so a failure in one does not stop the later steps.
     */
    public static void reportEvent(int currentEventId, String eventKey, String value, HashMap<String, Object> extra) {
        RoxLog.log("IntStat", "report origin info and key : " +eventKey + " value : " + value + " map : " + extra);

        try {
            JSONObject event = new JSONObject();
            event.putOpt("eid", currentEventId);
            event.putOpt("ename", eventKey);

            JSONObject props = new JSONObject();
            if (!TextUtils.isEmpty(value)) {
                // The value is stored under the event key itself, e.g. eventKey "share" with value
                // "wx" gives props {"share":"wx"}. An extra entry with that same key replaces it,
                // because extra is applied afterwards.
                props.put(eventKey, value);
            }
            if (extra != null && extra.size() > 0) {
                for (String key : extra.keySet()) {
                    // These seven keys are lifted to the top level of the event object, beside eid
                    // and ename. Every other key goes into props.
                    switch (key) {
                        case "activityid":
                            event.put("activityid", extra.get(key));
                            break;
                        case "sceneentranceid":
                            event.put("sceneentranceid", extra.get(key));
                            break;
                        case "sceneentryid":
                            event.put("sceneentryid", extra.get(key));
                            break;
                        case "scenelandingid":
                            event.put("scenelandingid", extra.get(key));
                            break;
                        case "scenelandingver":
                            event.put("scenelandingver", extra.get(key));
                            break;
                        case "sceneid":
                            event.put("sceneid", extra.get(key));
                            break;
                        case "scenecode":
                            event.put("scenecode", extra.get(key));
                            break;
                        default:
                            // putOpt skips null values, so an extra entry mapped to null is left
                            // out of props. The put calls above would instead remove a promoted
                            // key whose value is null.
                            props.putOpt(key, extra.get(key));
                            break;
                    }
                }
            }
            // props is attached even when nothing was added, as an empty object.
            event.putOpt("props", props);

            RoxLog.log("IntStat", "Dataflyer origin string is : "+ event.toString());
            DataFlyerHelper.getInstance().sendEvent(event.toString());
        } catch (Exception ignored) { }

        // 通过 EventIoHolder 上报
        try {
            // Throws ClassNotFoundException when EventIoHolder is absent; the catch below then
            // skips this whole step.
            Class.forName("com.satori.sdk.io.event.core.openapi.EventIoHolder");

            // A copy, so the puts below leave the caller's extra as it was for the callback.
            HashMap<String, Object> info = new HashMap<>();
            if (extra != null) info.putAll(extra);

            if (!TextUtils.isEmpty(value)) {
                info.put(eventKey, value);
            }

            // These fixed fields are put after the copied extra and value, so they replace any
            // caller entries with the same keys. The tracked name gets a "rox_" prefix, e.g.
            // "share" becomes "rox_share".
            info.put("eid", currentEventId);
            info.put("appid", PriraTo.getAppId());
            info.put("uid_fission", AppConfig.getInstance().getFissionUid());
            info.put("sdk_ver", 118);
            String eventName = "rox_" + eventKey;
            EventIoHolder.getHolder().trackEvent(eventName, info);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        // 回调给注册的事件监听
        EventCallback eventCallback = PriraTo.getEventCallback();
        RoxLog.log("IntStat", "rox begin to report event for register event callback");
        RoxLog.log("IntStat", "rox event has registered :" + (eventCallback != null));
        if (eventCallback != null) {
            // Only one callback variant fires. A non-empty value wins over extra, so extra is
            // reported only when value is empty.
            if (TextUtils.isEmpty(value) && (extra == null || extra.size() == 0)) {
                PriraTo.getEventCallback().onEvent(eventKey);
            } else if (!TextUtils.isEmpty(value)) {
                PriraTo.getEventCallback().onEvent(eventKey, value);
            } else if (extra != null && extra.size() > 0) {
                // Extra is delivered twice: first as the map, then as a JSON string built from the
                // same entries. If building the JSON fails, only the second call is lost.
                PriraTo.getEventCallback().onEvent(eventKey, extra);
                try {
                    JSONObject json = new JSONObject();
                    for (String key : extra.keySet()) {
                        json.putOpt(key, extra.get(key));
                    }
                    PriraTo.getEventCallback().onEventJson(eventKey, json.toString());
                } catch (Exception ignore) {}
            }
        }
    }

    public static void reportEvent(Context context, String event, String value) {
        reportEvent(context, event, value, null);
    }

    public static void reportEvent(Context context, String event, Map<String, String> extra) {
        reportEvent(context, event, null, extra);
    }

    /**
     * Calls sendRanger first, then each third-party SDK in turn. Each block catches Exception and
     * Error, so a missing class or a method with a different signature is logged and the next SDK
     * still runs.
     */
    public static void reportEvent(Context context, String event, String value, Map<String, String> extra) {
        RoxLog.log("IntStat", "report event : " + event + " value : " + value);

        // 上报给渠道
        sendRanger(event, value, extra);

        // 上报Umeng
        Throwable error = null;
        try {
            Class<?> umAgent = Class.forName("com.umeng.analytics.MobclickAgent");
            Method onEvent = umAgent.getDeclaredMethod("onEvent", Context.class, String.class, Map.class);

            Map<String, Object> umParams = new HashMap<>();
            // Umeng always gets entry_point: the value, or the event name when value is empty.
            // Extra entries with an empty key or value are dropped. An extra key named entry_point
            // replaces it, e.g. value "wx" with extra {entry_point:"home"} sends "home".
            if(!TextUtils.isEmpty(value)) {
                umParams.put("entry_point", value);
            } else {
                umParams.put("entry_point", event);
            }
            if(extra != null && !extra.isEmpty()) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    if(entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        umParams.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            // onEvent is static, so null is passed as the receiver.
            onEvent.invoke(null, context, event, umParams);
        } catch (Exception | Error e) {
            error = e;
        }
        if (error != null) {
            RoxLog.log("IntStat", "error : " + error);
        }

        // 上报AppsFlyer
        error = null;
        try {
            Class<?> mAgent = Class.forName("com.appsflyer.AppsFlyerLib");
            // AppsFlyer is called on an instance: getInstance supplies the receiver for
            // trackEvent.
            Method getSInstance = mAgent.getMethod("getInstance");
            Object instance = getSInstance.invoke(null);
            Method action = mAgent.getMethod("trackEvent", Context.class, String.class, Map.class);

            Map<String, Object> params = new HashMap<>();
            // Unlike the other channels, AppsFlyer gets no entry_point when value is empty.
            if(!TextUtils.isEmpty(value)) {
                params.put("entry_point", value);
            }
            if(extra != null && !extra.isEmpty()) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    if(entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            action.invoke(instance, context, event, params);
        } catch (Exception | Error e) {
            error = e;
        }
        if (error != null) {
            RoxLog.log("IntStat", "error : " + error);
        }

        // 上报firebase
        error = null;
        try {
            Class<?> firebase = Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
            Method getSInstance = firebase.getMethod("getInstance", Context.class);
            // The Firebase instance is fetched with the context on every call; only the Facebook
            // logger is cached.
            Object instance = getSInstance.invoke(null, context);
            Method action = firebase.getMethod("logEvent", String.class, Bundle.class);

            Bundle params = new Bundle();
            if(!TextUtils.isEmpty(value)) {
                params.putString("entry_point", value);
            } else {
                params.putString("entry_point", event);
            }
            if(extra != null && !extra.isEmpty()) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    if(entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        params.putString(entry.getKey(), entry.getValue());
                    }
                }
            }
            action.invoke(instance, event, params);
        } catch (Exception | Error e) {
            error = e;
        }
        if (error != null) {
            RoxLog.log("IntStat", "error : " + error);
        }

        // 上报Facebook
        Throwable facebookError = null;
        // Creation is tried only while no logger is cached. If it fails, the error is logged and
        // the params below are never built.
        if (facebookLogger == null) {
            try {
                Class<?> appEventsLogger = Class.forName("com.facebook.appevents.AppEventsLogger");
                Method create = appEventsLogger.getMethod("newLogger", Context.class);
                facebookLogger = create.invoke(null, context);
            } catch (Exception | Error e) {
                facebookError = e;
            }
            if (facebookError != null) {
                RoxLog.log("IntStat", "error : " + facebookError);
            }
        }
        if (facebookLogger != null) {
            Bundle params = new Bundle();
            if(!TextUtils.isEmpty(value)) {
                params.putString("entry_point", value);
            } else {
                params.putString("entry_point", event);
            }
            if(extra != null && !extra.isEmpty()) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    if(entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        params.putString(entry.getKey(), entry.getValue());
                    }
                }
            }

            facebookError = null;
            try {
                // The class and method are looked up again on every call, because only the logger
                // instance is cached.
                Class<?> appEventsLogger = Class.forName("com.facebook.appevents.AppEventsLogger");
                Method logEvent = appEventsLogger.getMethod("logEvent", String.class, Bundle.class);
                logEvent.invoke(facebookLogger, event, params);
            } catch (Exception | Error e) {
                facebookError = e;
            }
            if (facebookError != null) {
                RoxLog.log("IntStat", "error : " + facebookError);
            }
        }
    }

    /**
     * Reports through the static onEventV3 methods of the class named "pd". An empty event name
     * returns before any lookup.
     */
    public static void sendRanger(String event, String value, Map<String, String> params) {
        if (TextUtils.isEmpty(event)) return;
        Throwable error = null;
        try {
            Class<?> rgAgent = Class.forName("pd");
            Method onEvent;
            // A non-empty value wins over params; with neither, only the event name is sent.
            if (!TextUtils.isEmpty(value) || (params != null && params.size() != 0)) {
                if (!TextUtils.isEmpty(value)) {
                    onEvent = rgAgent.getDeclaredMethod("onEventV3", String.class, JSONObject.class);
                    JSONObject object = new JSONObject();
                    // The value is wrapped as {event: value}, e.g. ("share","wx") sends
                    // {"share":"wx"}. Params are ignored in this branch.
                    object.putOpt(event, value);
                    onEvent.invoke(null, event, object);
                } else if (params.size() > 0) {
                    onEvent = rgAgent.getDeclaredMethod("onEventV3", String.class, JSONObject.class);
                    JSONObject extra = new JSONObject();
                    for (String key : params.keySet()) {
                        extra.putOpt(key, params.get(key));
                    }
                    onEvent.invoke(null, event, extra);
                }
            } else {
                // Uses the one-argument overload of onEventV3 and sends only the event name.
                onEvent = rgAgent.getDeclaredMethod("onEventV3", String.class);
                onEvent.invoke(null, event);
            }
        } catch (Exception | Error e) {
            error = e;
        }
        if (error != null) {
            RoxLog.log("IntStat", "error : " + error);
        }
    }
}
