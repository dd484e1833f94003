// Stand-in for the GDT (Tencent ads) SDK's GDTAdSdk: the SDK start with the app id.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
