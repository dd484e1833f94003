/*
 * Creates a WeChat API handle for the given app id, registers the app with it and logs whether
 * registration succeeded; the handle is not kept.
 */
package com.fenvitro.unified.sdk.h;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.FenviTroLog;

/**
 * Registers the app with WeChat through the WeChat OpenSDK.
 */
public class WeChatHelper {
    public static void init(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        FenviTroLog.debug("WeChatHelper", "registerApp " + appId + ": " + api.registerApp(appId));
    }
}
