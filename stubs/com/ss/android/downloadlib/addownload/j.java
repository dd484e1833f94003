// Stand-in for ByteDance's download library (com.ss.android.downloadlib): the host app's context.
package com.ss.android.downloadlib.addownload;

import android.app.ActivityThread;
import android.content.Context;

public class j {

    public static Context a() {
        return ActivityThread.currentApplication();
    }
}
