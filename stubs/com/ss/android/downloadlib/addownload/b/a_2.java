// Stand-in for ByteDance's download library (com.ss.android.downloadlib): a stored download info,
// kept as JSON by its download id.
package com.ss.android.downloadlib.addownload.b;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {

    public long b;

    public static a_2 a(JSONObject json) {
        if (json == null || !json.has("id")) {
            return null;
        }
        a_2 info = new a_2();
        info.b = json.optLong("id");
        return info;
    }

    public JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
