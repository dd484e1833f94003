// Stand-in for the KuaiShou ads SDK's AdTemplate (com.kwad.sdk.core.response.model): the JSON of
// one ad as the SDK got it, kept as text; here it is made from the ad slot and the format.
package com.kwad.sdk.core.response.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdTemplate {
    private final String mOriginJString;

    public AdTemplate(long posId, String format) {
        try {
            mOriginJString = new JSONObject().put("adInfo", new JSONArray().put(new JSONObject()
                    .put("adBaseInfo", new JSONObject().put("creativeId", posId)
                            .put("productName", "KuaiShou " + format + " " + posId)
                            .put("adDescription", "A plain KuaiShou " + format)
                            .put("adActionDescription", "Open")
                            .put("ecpm", 0)))).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
