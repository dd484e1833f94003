/*
 * Each call posts the base params plus its own fields to a path under the rewards server url
 * through CommonHelper.post, and answers through the caller's callback. Visitor registration and
 * account binding share post, which parses the reply's user and stores the token and user id in
 * AppConfig. Logout clears both on success. PriraTo.init must have run first, since the context,
 * app id and device id used here come from it.
 */
package com.prirato.base;

import com.prirato.base.bean.user.UserBean;
import com.prirato.base.core.CommonHelper;

import org.json.JSONObject;

import java.util.HashMap;

import unnamed.AppConfig;

/**
 * Account calls. A login keeps the user's token (sent with every later request) and id.
 */
public class PriraToUser {

    public static void registerVisitor(int type, HashMap<String, Object> extra, final CommonCallback<UserBean> callback) {
        HashMap<String, Object> params = CommonHelper.generateBaseParams(PriraTo.getContext());
        params.put("type", type);
        // Extra entries are added last, so a key in extra overrides the base params and type.
        if (extra != null) params.putAll(extra);
        post("/api/v1/user/visitor", params, callback);
    }

    public static void startBindAccount(String platform, String platformAppId, String code, final CommonCallback<UserBean> callback) {
        HashMap<String, Object> params = CommonHelper.generateBaseParams(PriraTo.getContext());
        params.put("platform_name", platform);
        params.put("platform_app_id", platformAppId);
        params.put("code", code);
        post("/api/v1/user/bind", params, callback);
    }

    public static void logout(final CommonCallback<Boolean> callback) {
        CommonHelper.post(CommonHelper.getROXUrl(PriraTo.getContext()) + "/api/v1/user/logout",
                CommonHelper.generateBaseParams(PriraTo.getContext()), new CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // These are cleared only on a successful reply; if logout fails, the token
                        // stays and later requests keep sending it.
                        AppConfig.getInstance().token = null;
                        AppConfig.getInstance().fissionUid = null;
                        callback.onSuccess(true);
                    }

                    @Override
                    public void onFailed(int errorCode, String desc) {
                        callback.onFailed(errorCode, desc);
                    }
                });
    }

    /**
     * Shared by the two login calls: it turns the JSON data into a UserBean and stores the session
     * before calling onSuccess.
     */
    private static void post(String api, HashMap<String, Object> params, final CommonCallback<UserBean> callback) {
        CommonHelper.post(CommonHelper.getROXUrl(PriraTo.getContext()) + api, params, new CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                UserBean user = UserBean.fromJson(data.optJSONObject("user"));
                // A reply without a user object fails with 5910 and leaves any stored token and id
                // as they were.
                if (user == null) {
                    callback.onFailed(5910, "server response parse null object");
                    return;
                }
                // optString gives an empty string, not null, when the token is missing, so the
                // token header is then still sent, with an empty value.
                AppConfig.getInstance().token = data.optString("token");
                AppConfig.getInstance().fissionUid = user.getId();
                callback.onSuccess(user);
            }

            @Override
            public void onFailed(int errorCode, String desc) {
                callback.onFailed(errorCode, desc);
            }
        });
    }
}
