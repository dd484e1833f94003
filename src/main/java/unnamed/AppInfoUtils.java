package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

public class AppInfoUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : null;
    }

    public static long getFirstInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.firstInstallTime : 0;
    }

    public static boolean isAppEnabled(Context context, String pkgName) {
        if (context == null)
            return false;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager
                    .getPackageInfo(pkgName, 0);
        } catch (Exception e) {
        }
        if (packageInfo != null) {
            int settingsEnabled = packageManager
                    .getApplicationEnabledSetting(pkgName);
            return settingsEnabled != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && settingsEnabled != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && settingsEnabled != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } else {
            return false;
        }
    }

    @Nullable
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

}
