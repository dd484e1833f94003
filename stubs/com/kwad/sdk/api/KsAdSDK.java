// Stand-in for the KuaiShou ads SDK's KsAdSDK: the SDK start with the app id and its load manager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static String appId;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, String appId) {
        KsAdSDK.appId = appId;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
