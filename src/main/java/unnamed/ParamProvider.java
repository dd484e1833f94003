/*
 * Lets the host app supply channel, app key, version name and device id, each method receiving a
 * Context.
 */
package unnamed;

import android.content.Context;

public interface ParamProvider {
    /** 获取渠道类型 */
    String getChannel(Context context);
    /** 获取应用程序key */
    String getAppKey(Context context);

    /** 获取版本名称 */
    String getVersionName(Context context);

    /** 获取设备id */
    String getDeviceId(Context context);
}
