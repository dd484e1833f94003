package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppStatusUtil {

    public static boolean isAppInBackground(Context context) {
        boolean inBackground = true;
        try {
            if (context != null) {
                /*进程中信息*/
                ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                        .getSystemService(StringDecoder.decode(""));

                if (activityManager != null) {
                    List<ActivityManager.RunningAppProcessInfo> processes = activityManager
                            .getRunningAppProcesses();  //获取运行的进程
                    if (processes != null && processes.size() > 0) {
                        for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
                            if (appProcess != null
                                    && appProcess.importance
                                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                    && appProcess.processName.equals(context.getPackageName())) {
                                inBackground = false;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return inBackground;
    }
}
