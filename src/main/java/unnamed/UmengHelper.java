/*
 * Gives the Umeng SDK version from UMConfigure's SDK_VERSION constant.
 */
package unnamed;

import com.umeng.commonsdk.UMConfigure;

public final class UmengHelper {
    public static String getSdkVersion() {
        return UMConfigure.SDK_VERSION;
    }
}
