// Stand-in for the Lebian update SDK (com.excelliance.lbsdk.LebianSdk), whose update service is not rebuilt.
// queryUpdate answers "no update" (0) on the main thread, and only after setPrivacyChecked.
package com.excelliance.lbsdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LebianSdk {
    private static boolean privacyChecked;

    public static void setPrivacyChecked(Application application, Context context) {
        privacyChecked = true;
    }

    public static void queryUpdate(Context context, final IQueryUpdateCallback callback, Object extra) {
        if (!privacyChecked) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateResult(0);
            }
        });
    }
}
