package com.prirato.share;

import android.content.Context;

import com.prirato.base.CommonCallback;
import com.prirato.base.core.CommonHelper;
import com.prirato.base.http.FissionUtil;
import com.prirato.base.roxhttp.HttpUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.AppConfig;

/**
 * Invites: share links that carry the inviter, and the install params that bring the inviter to
 * the invited install. Both are signed requests to the fission server.
 */
public class PriraToShare {
    /**
     * Set by init and read by every request, so init must come before any of them.
     */
    private static Context context;

    public static void init(Context ctx) {
        // The application context, so no activity is held for as long as the class lives.
        context = ctx.getApplicationContext();
        AppConfig.getInstance().secret = FissionUtil.getFissionKey(context);
    }

    /** Hands on the data of the inviter's link (its "uid" among them), empty when none. */
    public static void getInstallParams(final ShareCallback callback) {
        request("/api/v1/fission/install_params", new HashMap<String, String>(), new CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                HashMap<String, Object> params = new HashMap<>();
                // Every key of the reply's data is copied as it is; an empty data gives an empty
                // map.
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, data.opt(key));
                }
                callback.onSuccess(params);
            }

            @Override
            public void onFailed(int errorCode, String desc) {
                callback.onFailed(errorCode, desc);
            }
        });
    }

    /** Hands on the share link for url that carries the extras. */
    public static void genShareUrl(String url, HashMap<String, Object> extras, final ShareCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Each extra goes as its String.valueOf text, a null value as "null"; a null extras map
        // throws.
        for (String key : extras.keySet()) params.put(key, String.valueOf(extras.get(key)));
        // Put after the extras, so an extra named "url" is overwritten by url.
        params.put("url", url);
        request("/api/v1/fission/share_link", params, new CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // optString gives "" when the reply has no share_url.
                callback.onSuccess(data.optString("share_url"));
            }

            @Override
            public void onFailed(int errorCode, String desc) {
                callback.onFailed(errorCode, desc);
            }
        });
    }

    private static void request(String api, HashMap<String, String> params, CommonCallback<JSONObject> callback) {
        HashMap<String, String> signed = FissionUtil.buildParametersWithSigned(context, params);
        FissionUtil.requestFission(FissionUtil.getFissionHost(context) + api, HttpUtils.generatePriraToPostHeader(), signed,
                CommonHelper.replyListener(callback));
    }
}
