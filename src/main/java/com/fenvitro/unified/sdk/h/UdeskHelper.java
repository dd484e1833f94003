package com.fenvitro.unified.sdk.h;

import android.content.Context;

import unnamed.FenviTroLog;

/**
 * Set-up of the Udesk customer service. The Udesk library itself is not bundled, so this logs the keys.
 */
public class UdeskHelper {
    /**
     * Writes one debug log line with the three values and does nothing else.
     */
    public static void initUdesk(Context context, String domain, String appKey, String appId) {
        FenviTroLog.debug("UdeskHelper", "initUdesk domain: " + domain + ", appKey: " + appKey + ", appId: " + appId);
    }
}
