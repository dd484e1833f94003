/*
 * Reports whether the app is in the foreground by scanning running processes for one with
 * foreground importance whose process name equals the package name. A null context, no
 * ActivityManager, an empty list, or any thrown Exception or Error all give false.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public final class ForegroundUtil {

    /**
     * 判断Application是否在前台
     *
     * @param context context
     * @return 是否是前台
     */
    public static boolean isAppForeground(Context context) {
        if (context != null) {
            try {
                ActivityManager am = ((ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
                if (am != null) {
                    List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                    if (processes != null && processes.size() > 0) {
                        for (RunningAppProcessInfo pro : processes) {
                            if (pro != null && pro.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                // Only the process named exactly like the package counts, so a
                                // foreground secondary process with a suffixed name does not
                                // match.
                                if (pro.processName.equals(context.getPackageName())) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            } catch (Error | Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
