package com.prirato.base.core;

import android.content.Context;
import android.text.TextUtils;

import com.prirato.base.CommonCallback;
import com.prirato.base.PriraTo;
import com.prirato.base.http.FissionUtil;
import com.prirato.base.roxhttp.HttpUtils;
import com.prirato.base.roxhttp.JsonRequestHelper;

import org.json.JSONObject;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppInfoUtils;

public class CommonHelper {

    /** The fields every request to the rewards server carries. */
    public static HashMap<String, Object> generateBaseParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_id", PriraTo.getAppId());
        params.put("device_id", AppConfig.getInstance().deviceId);
        params.put("channel", AppConfig.getInstance().channel);
        params.put("platform", "a");
        params.put("package_name", context.getPackageName());
        params.put("version_code", AppInfoUtils.getVersionCode(context));
        return params;
    }

    /** The rewards server, from the {@code rox_url} setting. */
    public static String getROXUrl(Context context) {
        return FissionUtil.getStringResource(context, "rox_url");
    }

    public static String getROXStrategyUrl(Context context) {
        return getROXUrl(context) + "/api/v1/strategy/default/config";
    }

    /** The string setting named {@code key} when the app has one, else the rewards server. */
    public static String getCustomDomain(Context context, String key) {
        String domain = FissionUtil.getStringResource(context, key);
        // TextUtils.isEmpty also covers null, so both a missing and an empty setting fall back to
        // the rewards server.
        return TextUtils.isEmpty(domain) ? getROXUrl(context) : domain;
    }

    /** Posts params as JSON; the reply goes to callback as {@link #replyListener} reads it. */
    public static void post(String url, HashMap<String, Object> params, final CommonCallback<JSONObject> callback) {
        try {
            JSONObject jPost = new JSONObject();
            // putOpt skips null values, so a null field such as app_id is left out of the body
            // instead of being sent as null.
            for (String key : params.keySet())
                jPost.putOpt(key, params.get(key));
            JsonRequestHelper.post(url, HttpUtils.generatePriraToPostHeader(), jPost.toString(), replyListener(callback));
        } catch (Exception e) {
            // Any exception while building or sending reports 5901, possibly before post returns.
            callback.onFailed(5901, "sdk internal error");
        }
    }

    /**
     * Reads the {code, message, data} reply: code 0 hands data (an empty object when absent) to
     * onSuccess; any other code goes to onFailed with the message.
     */
    public static JsonRequestHelper.OnRequestListener replyListener(final CommonCallback<JSONObject> callback) {
        return new JsonRequestHelper.OnRequestListener() {
            @Override
            public void onFail(int statusCode) {
                // HTTP failures report 5900, with the status code as the description.
                callback.onFailed(5900, String.valueOf(statusCode));
            }

            @Override
            public void onSuccess(String result) {
                JSONObject data;
                int code;
                String message;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt gives 0 when code is missing, so a reply without a code counts as
                    // success.
                    code = jsonObject.optInt("code");
                    message = jsonObject.optString("message");
                    data = jsonObject.optJSONObject("data");
                } catch (Exception e) {
                    // A body that is not JSON fails with 5911.
                    callback.onFailed(5911, "server response parse error");
                    return;
                }
                if (code == 0) {
                    // onSuccess never gets null: a missing data object becomes an empty one.
                    callback.onSuccess(data != null ? data : new JSONObject());
                } else {
                    callback.onFailed(code, message);
                }
            }
        };
    }
}
