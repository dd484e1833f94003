// Stand-in for ByteDance's download library (com.ss.android.downloadlib): the ad event sender; it
// logs each event and keeps it in events instead of sending it.
package com.ss.android.downloadlib.d;

import android.util.Log;

import com.ss.android.downloadlib.addownload.b.e;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public final List<JSONObject> events = new CopyOnWriteArrayList<>();

    public static a_2 a() {
        return INSTANCE;
    }

    public void b(String tag, e entry) {
        b(tag, null, entry);
    }

    public void b(String tag, JSONObject extra, e entry) {
        JSONObject event = new JSONObject();
        try {
            event.put("tag", tag);
            event.put("ad_id", entry.id);
            event.putOpt("click_item_tag", entry.c.clickItemTag);
            event.putOpt("extra", extra);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        Log.i("DownloadEvent", event.toString());
        events.add(event);
    }
}
