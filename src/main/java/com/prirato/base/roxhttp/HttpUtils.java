package com.prirato.base.roxhttp;

import android.net.Uri;

import com.prirato.base.PriraTo;

import java.util.HashMap;

import unnamed.AppConfig;

public class HttpUtils {

    /** Headers of the SDK's requests: the app id and, once logged in, the user's token. */
    public static HashMap<String, String> generatePriraToPostHeader() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        // Each header goes in only when its value is non-null, so a request before login carries
        // no token.
        if (PriraTo.getAppId() != null) headers.put("X-Rox-App", PriraTo.getAppId());
        if (AppConfig.getInstance().token != null) headers.put("X-Rox-Token", AppConfig.getInstance().token);
        return headers;
    }

    /** The api url with the params as its query; the headers are sent beside it, not in it. */
    public static String generateGetUrl(String api, HashMap<String, String> headers, HashMap<String, String> params) {
        Uri.Builder builder = Uri.parse(api).buildUpon();
        if (params != null) {
            for (String key : params.keySet()) {
                // A param with a null value is left out of the query rather than sent as text.
                if (params.get(key) != null) builder.appendQueryParameter(key, params.get(key));
            }
        }
        return builder.build().toString();
    }
}
