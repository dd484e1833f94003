/*
 * Returns the AppsFlyer SDK version, or an empty string when the call throws, an Error included.
 */
package unnamed;

import com.appsflyer.AppsFlyerLib;

public final class AppsFlyerHelper {
    /** 获取SDK Version */
    public static String getSdkVersion() {
        String ret = "";
        try {
            ret = AppsFlyerLib.getInstance().getSdkVersion();
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
