/*
 * Turns ad-unit events, line-item events and raw JSON events into report objects and sends each
 * one to three sinks in a fixed order: registered EventCallback listeners, the core SDK's
 * EventDispatcher, then EventTracker. Every report gets a fresh lowercase UUID under "id" and the
 * current epoch milliseconds under "ts". Builder values that are zero, negative or empty are
 * mostly left out rather than written. The network event id ("neid") decides which optional keys
 * are written, and it is the id passed to the callbacks and to EventTracker. The listeners and the
 * dispatcher are read from the SdkCore default instance on every call.
 */
package unnamed;

import android.text.TextUtils;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.model.SecondaryLineItem;
import com.tornerel.ads.core.api.tracker.custom.EventCallback;
import com.tornerel.ads.core.api.tracker.custom.EventData;
import com.tornerel.ads.core.internal.adcore.SdkCore;

import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventReporter {

    private static String TAG = "EventReport";

    /**
     * 转发事件给 Core SDK 进行处理
     */
    private static void forwardToCore(JSONObject event) {
        // Casts the default instance to SdkCore, so the registered default must be that type; a
        // null dispatcher just skips forwarding.
        EventDispatcher eventDispatcher = ((SdkCore) TorneRelAds.getDefault()).getEventDispatcher();
        if (eventDispatcher != null) {
            eventDispatcher.dispatch(event);
        }
    }

    /**
     * 分发事件给已注册的回调接口进行处理
     */
    private static void dispatchToCallbacks(final JSONObject event, final int eventId) {
        // Returns early when there are no listeners, so no EventData is built.
        CopyOnWriteArraySet<EventCallback> eventCallbacks = ((SdkCore) TorneRelAds.getDefault()).getEventCallbacks();
        if (eventCallbacks == null || eventCallbacks.isEmpty()) {
            return;
        }
        // One EventData wraps the same JSONObject for all listeners, so a listener that changes it
        // also changes what later listeners, the dispatcher and EventTracker see.
        EventData eventData = new EventData();
        eventData.setEvent(event);
        eventData.setEventId(eventId);

        // The iterator of a copy-on-write set walks a snapshot, so listeners may register or
        // unregister during dispatch without a ConcurrentModificationException.
        Iterator<EventCallback> iterator = eventCallbacks.iterator();
        while (iterator.hasNext()) {
            EventCallback eventCallback = iterator.next();
            try {
                eventCallback.onEvent(eventData);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报事件
     */
    public static void reportEvent(JSONObject event) {
        if (event != null) {
            try {
                // Overwrites any "id" and "ts" the caller already put in the event.
                event.put("id", UUID.randomUUID().toString().toLowerCase());//id
                event.put("ts", System.currentTimeMillis());
                // A missing "res" or a "res" of -1 becomes 1; any other value, including 0, is
                // kept.
                if (event.optInt("res", -1) == -1) {
                    event.put("res", 1);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            // An event without "neid" goes out with -1. eventNameOf has no name for that, so
            // EventTracker drops it, while the callbacks and the dispatcher still receive it.
            int networkEventId = event.optInt("neid", -1);
            dispatchToCallbacks(event, networkEventId);

            logDebug("Event: " + event);
            forwardToCore(event);
            EventTracker.trackEvent(networkEventId, event);
        }
    }

    /**
     * 上报广告单元相关事件
     */
    public static void reportAdUnitEvent(AdUnitEvent adUnitEvent) {
        // Any exception is caught and printed, including a NullPointerException from a null
        // adUnitEvent or AdUnit, and then nothing is sent.
        try {
            JSONObject event = new JSONObject();
            AdUnit adUnit = adUnitEvent.getAd();
            int networkEventId = adUnitEvent.getNetworkEventId();
            event.put("id", UUID.randomUUID().toString().toLowerCase());  // id
            event.put("ts", System.currentTimeMillis());     // timestamp
            // "eid" is written only when positive, while "neid" is always written, even when it is
            // 0.
            if (adUnitEvent.getEventId() > 0) {
                event.put("eid", adUnitEvent.getEventId());
            }
            event.put("neid", networkEventId);
            event.put("ad", adUnit.getId());
            event.put("ad_format_id", adUnit.getAdType().getType());

            LineItem lineItem = adUnitEvent.getLineItem();
            AdError error = adUnitEvent.getError();
            // The network, line-item and "nwad" keys describe the winning source, so they are
            // added only for a 2001 (ad-unit load end) event that has a line item and no error.
            if (networkEventId == 2001 && lineItem != null && error == null) {
                event.put("nw", lineItem.getNetwork().getNetworkId());
                event.put("li", lineItem.getLineItemId());
                event.put("li_format_id", lineItem.getAdType().getType());
            }

            // The ad request id is attached only to the start (2000) and end (2001) events of an
            // ad-unit load.
            if (networkEventId == 2000
                    || networkEventId == 2001) {
                event.put("adreq", adUnit.getAdRequestId());
            }

            String abTest = adUnit.getAbTest();
            if (!TextUtils.isEmpty(abTest)) {
                event.put("abt", abTest);
            }
            String abTestId = adUnit.getAbTestId();
            if (!TextUtils.isEmpty(abTestId)) {
                event.put("abtest_id", abTestId);
            }

            // Precedence: an explicit non-negative code wins, then the mapped error code, then 1.
            // Example: resultCode -1 with an error of code 3 gives mapErrorCode(error, true) = 4.
            int resultCode = adUnitEvent.getResultCode();
            if (resultCode >= 0) {
                event.put("res", adUnitEvent.getResultCode());
            } else if (error != null) {
                event.put("res", mapErrorCode(error, true));
            } else {
                event.put("res", 1);
            }

            JSONObject props = new JSONObject();
            // Duration and fdadc go into props as strings, and only when positive.
            if (adUnitEvent.getDuration() > 0) {
                props.put("duration", String.valueOf(adUnitEvent.getDuration()));
            }

            if (adUnitEvent.getFdadc() > 0) {
                props.put("fdadc", String.valueOf(adUnitEvent.getFdadc()));
            }
            if (networkEventId == 2001 && lineItem != null && error == null) {
                props.put("nwad", lineItem.getNetworkAdUnitId());
            }

            // Written as the string "1" or "0".
            if (lineItem != null) {
                props.put("is_fullscreen_video", String.valueOf(lineItem.isFullScreenVideo() ? 1 : 0));
            }
            putSecondaryLineItem(adUnitEvent.getSecondaryLineItem(), props);

            // props is attached only if something was put in it, whereas reportLineItemEvent
            // always attaches it.
            if (props.length() > 0) {
                event.put("props", props);
            }

            if (error != null) {
                String errorMessage = error.getInnerMessage();
                if (!TextUtils.isEmpty(errorMessage)) {
                    // The message is wrapped in a JSON object and stored as that object's string
                    // form, not as a nested object, so EventTracker's flattening keeps it as one
                    // "msg" string.
                    JSONObject msg = new JSONObject();
                    msg.put("error", errorMessage);
                    event.put("msg", msg.toString());
                }
            }

            // JSONObject.put with a null value removes the key, so null callback data leaves "cb"
            // out.
            event.put("cb", adUnit.getCallbackData());

            dispatchToCallbacks(event, networkEventId);
            logDebug("AdUnitEvent: " + event);
            forwardToCore(event);
            EventTracker.trackEvent(networkEventId, event);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps AdError codes to result codes: 1→9, 2→3, 3→4 when isFromLoad is true and 5 otherwise,
     * 4→2, 5→10, 6→11; any other code gives 0. Ad-unit events pass true and line-item events pass
     * false.
     */
    private static int mapErrorCode(AdError error, boolean isFromLoad) {
        int res = 0;
        switch (error.getCode()) {
            case 4:
                res = 2;
                break;
            case 3:
                res = isFromLoad ? 4 : 5;
                break;
            case 2:
                res = 3;
                break;
            case 1:
                res = 9;
                break;
            case 5:
                res = 10;
                break;
            case 6:
                res = 11;
                break;
        }
        return res;
    }

    /**
     * 上报 LineItem 广告填充链事件数据
     */
    public static void reportLineItemEvent(LineItemEvent lineItemEvent) {
        try {
            JSONObject event = new JSONObject();
            LineItem lineItem = lineItemEvent.getLineItem();
            // With a null line item adUnit is also null, and every later use of either is guarded,
            // so the event still goes out with the ids, timestamps, props, request and scene
            // fields.
            AdUnit adUnit = lineItem != null ? lineItem.getAdUnit() : null;
            int networkEventId = lineItemEvent.getNetworkEventId();

            event.put("id", UUID.randomUUID().toString().toLowerCase());  // id
            event.put("ts", System.currentTimeMillis());     // timestamp
            if (lineItemEvent.getEventId() > 0) {
                event.put("eid", lineItemEvent.getEventId());
            }
            event.put("neid", networkEventId);

            JSONObject props = new JSONObject();
            if (lineItemEvent.getDuration() > 0) {
                props.put("duration", String.valueOf(lineItemEvent.getDuration()));  // costs
            }

            if (lineItem != null) {
                props.put("nwad", lineItem.getNetworkAdUnitId());
            }

            int fdadc = lineItemEvent.getFdadc();
            if (fdadc > 0) {
                props.put("fdadc", String.valueOf(fdadc));
                // fdadIndex is zero-based and is written one-based after the count, e.g. fdadc 3
                // and index 0 give "3-1". This needs fdadc > 0 and an index >= 0; the default
                // index is -1.
                int fdadIndex = lineItemEvent.getFdadIndex();
                if (fdadIndex >= 0) {
                    props.put("fdadi", fdadc + "-" + (fdadIndex + 1));
                }
            }

            putSecondaryLineItem(lineItemEvent.getSecondaryLineItem(), props);

            event.put("props", props);

            if (adUnit != null) {
                event.put("ad", adUnit.getId());
                event.put("ad_format_id", adUnit.getAdType().getType());
            }

            AdError error = lineItemEvent.getError();
            if (error != null) {
                // Uses the line-item message, falls back to the short message when that is null or
                // empty, and sends the line-item code with it.
                String message = error.getLineItemMessage();
                if (TextUtils.isEmpty(message)) {
                    message = error.getShortMessage();
                }
                JSONObject msg = new JSONObject();
                msg.put("code", error.getLineItemCode());
                msg.put("error", message);
                event.put("msg", msg.toString());
            }

            if (adUnit != null && adUnit.getSegment() != null) {
                event.put("seg", adUnit.getSegment().getId());
            }

            if (lineItem != null) {
                event.put("li", lineItem.getLineItemId());
                event.put("li_format_id", lineItem.getAdType().getType());
                event.put("nw", lineItem.getNetwork().getNetworkId());
                event.put("med", lineItem.getMediation());
            }
            String abtest = adUnit != null ? adUnit.getAbTest() : "";
            if (!TextUtils.isEmpty(abtest)) {
                event.put("abt", abtest);
            }
            String abtest_id = adUnit != null ? adUnit.getAbTestId() : "";
            if (!TextUtils.isEmpty(abtest_id)) {
                event.put("abtest_id", abtest_id);
            }
            // Always put, so a null request id leaves "req" out.
            event.put("req", lineItemEvent.getRequestId());
            // Same rule as for ad-unit events, applied to the line-item load start (3000) and end
            // (3001) events.
            if (networkEventId == 3000
                    || networkEventId == 3001) {
                event.put("adreq", lineItemEvent.getAdRequestId());
            }

            if (lineItemEvent.getResultCode() >= 0) {
                event.put("res", lineItemEvent.getResultCode());
            } else if (error != null) {
                event.put("res", mapErrorCode(error, false));
            } else {
                event.put("res", 1);
            }

            // getSceneId never returns null, so "sc" is always present, possibly as an empty
            // string.
            event.put("sc", lineItemEvent.getSceneId());

            if (lineItem != null) {
                String version = lineItem.getNetworkSdkVersion();
                if (!TextUtils.isEmpty(version)) {
                    event.put("nsdkv", version);
                }
                version = lineItem.getMediationVersion();
                if (!TextUtils.isEmpty(version)) {
                    event.put("msdkv", version);
                }
                // The line item's eCPM is reported under "bidfloor".
                event.put("bidfloor", lineItem.getEcpm());
                event.put("cb", lineItem.getCallbackData());
            }

            dispatchToCallbacks(event, networkEventId);
            logDebug("LineItemEvent: " + event);
            forwardToCore(event);
            EventTracker.trackEvent(networkEventId, event);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the secondary line item's network id, ad unit id and eCPM into the given props under
     * "mobrain_" keys. A null wrapper adds nothing, and a failure here only skips the remaining
     * keys.
     */
    private static void putSecondaryLineItem(SecondaryLineItem lineItemWrapper, JSONObject attrs) {
        if (lineItemWrapper != null) {
            try {
                Network network = lineItemWrapper.getNetwork();
                if (network != null) {
                    attrs.put("mobrain_nw", network.getNetworkId());
                }
                attrs.put("mobrain_nwad", lineItemWrapper.getAdUnitId());
                attrs.put("mobrain_ecpm", lineItemWrapper.geteCPM());
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    private static void logDebug(String msg) {
    }
}
