/*
 * Sends selected events to an external event SDK through EventIoHolder. initialize must run first:
 * it creates the holder from the Application context and fires it. trackEvent then maps the
 * numeric event id to a name and drops any id without one. It flattens the event JSON by one
 * level, adds the app id, SDK version and channel, and hands the map to the holder. EventReporter
 * calls trackEvent last for every report it builds.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.satori.sdk.io.event.core.openapi.EventIoConfigFactory;
import com.satori.sdk.io.event.core.openapi.EventIoHolder;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.segment.Segment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Event 埋点相关
 *
 */
public class EventTracker {
    /**
     * Set only by initialize; it holds the application context, so no Activity is retained.
     */
    private static Context appContext;

    /**
     * 初始化并启动事件上报 SDK
     */
    public static void initialize(Context context) {
        if (!isEnabled()) {
            return;
        }
        try {
            // The Application cast throws if the application context is not an Application; any
            // failure is only printed, and the holder is then not created.
            appContext = context.getApplicationContext();
            EventIoHolder
                    .createHolder(
                            EventIoConfigFactory
                                    .toBuilder((Application) appContext)
                                    .build()
                    )
                    .fire();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送事件数据
     */
    public static void trackEvent(final int eventId, final JSONObject eventData) {
        if (!isEnabled()) {
            return;
        }
        if (eventData != null) {
            try {

                // An empty name means the id is not mapped, and the event is dropped without
                // error.
                String eventName = eventNameOf(eventId);
                if (!TextUtils.isEmpty(eventName)) {
                    Map<String, Object> eventDataMap = new HashMap<>();

                    // 嵌套的 JSONObject 展开到同一层
                    Iterator<String> iterator = eventData.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = eventData.opt(key);
                        if (value instanceof JSONObject) {
                            JSONObject jsonValue = (JSONObject) value;
                            Iterator<String> nestedIterator = jsonValue.keys();
                            while (nestedIterator.hasNext()) {
                                String nestedKey = nestedIterator.next();
                                Object nestedValue = jsonValue.opt(nestedKey);
                                eventDataMap.put(nestedKey, nestedValue);
                            }
                        } else {
                            eventDataMap.put(key, value);
                        }
                    }

                    // add app id
                    eventDataMap.put("appid", TorneRelAds.getDefault().getAppId());
                    // add sdk version code
                    eventDataMap.put("sdk_ver", 254);
                    // add channel
                    Segment segment = TorneRelAds.getDefault().getSegment();
                    if (segment != null) {
                        String channel = segment.getChannel();
                        if (!TextUtils.isEmpty(channel)) {
                            eventDataMap.put("ch", channel);
                        }
                    }

                    // Exceptions and Errors from the event SDK are caught below, so tracking
                    // failures never reach EventReporter.
                    EventIoHolder
                            .getHolder()
                            .trackEvent(
                                    eventName,
                                    eventDataMap
                            );
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" for ids not listed here, and trackEvent treats that as "do not send". 3003 has
     * no name.
     */
    private static String eventNameOf(int eventId) {
        String eventName = "";
        switch (eventId) {
            case 1000: {    //启动客户端
                eventName = "med_app_start";
                break;
            }
            case 1001: {   //SDK-INIT接口请求开始
                eventName = "med_sdk_init_start";
                break;
            }
            case 1002: {     //SDK-INIT接口请求完成
                eventName = "med_sdk_init_end";
                break;
            }
            case 2000: {    //SDK-LOAD-ADUNIT开始
                eventName = "med_req_adunit_start";
                break;
            }
            case 2001: {      //SDK-LOAD-ADUNIT结束
                eventName = "med_req_adunit_end";
                break;
            }
            case 2002: {   //SDK-LOAD-ADCONFIG开始
                eventName = "med_req_adconfig_start";
                break;
            }
            case 2003: {     //SDK-LOAD-ADCONFIG结束
                eventName = "med_req_adconfig_end";
                break;
            }
            case 3000: {   //SDK-LINE-ITEM-LOAD开始
                eventName = "med_req_lineitem_start";
                break;
            }
            case 3001: {     //SDK-LINE-ITEM-LOAD返回
                eventName = "med_req_lineitem_end";
                break;
            }
            case 3002: {      //SDK-AD-IS-READY
                eventName = "med_ad_is_ready";
                break;
            }
            case 3004: {      //SDK-AD-CALL-SHOW
                eventName = "med_ad_call_show";
                break;
            }
            case 3005: {     //SDK-IMPRESSION
                eventName = "med_ad_imp";
                break;
            }
            case 3006: {      //SDK-CLICK
                eventName = "med_ad_click";
                break;
            }
            case 3007: {      //SDK-SKIP
                eventName = "med_ad_skip";
                break;
            }
            case 3008: {   //SDK-VIDEO-PLAY-START
                eventName = "med_video_play_start";
                break;
            }
            case 3009: {     //SDK-VIDEO-PLAY-END
                eventName = "med_video_play_end";
                break;
            }
            case 3010: {     //SDK-REWARD-RESULT
                eventName = "med_reward_result";
                break;
            }
            default:
                break;
        }
        return eventName;
    }

    /**
     * Returns true, so initialize and trackEvent always go ahead; it is the one switch both check
     * first.
     */
    private static boolean isEnabled() {
        return true;
    }
}
