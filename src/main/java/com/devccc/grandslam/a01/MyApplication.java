package com.devccc.grandslam.a01;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.fenvitro.unified.sdk.api.FenviTro;
import com.fenvitro.unified.sdk.api.InitConfig;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApplication extends Application {
    public static Context instance;
    public static String Channel;
    public static String wx_appid;
    public static IWXAPI wx_api;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Channel = "default";
        wx_appid = "YOUR_WX_APP_ID";
        wx_api = WXAPIFactory.createWXAPI(this, wx_appid, true);
        wx_api.registerApp(wx_appid);
        FenviTro.init(this, InitConfig.newBuilder().setChannel(Channel)
                .setDebugMode((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0).build());
    }
}
