/*
 * Thin front for the SdkConfig singleton: init and destroy are forwarded to it, and the init flag,
 * version name and report switch are read from or written to it directly, so every ProbeManager
 * call acts on that one shared config.
 */
package com.zalmelia.probe;

import android.content.Context;

import unnamed.SdkConfig;

public class ProbeManager {

    public static final String TAG = "ProbeManager";

    public static ProbeManager mInstance;

    /**
     * Created lazily on the first call; the second null check inside the lock stops two threads
     * from each creating an instance.
     */
    public static ProbeManager getInstance() {
        if (mInstance == null) {
            synchronized (ProbeManager.class) {
                if (mInstance == null) {
                    mInstance = new ProbeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        SdkConfig.getInstance().init(context);
    }



    public void destroy() {
        SdkConfig.getInstance().destroy();
    }

    public boolean hasInited() {
        return SdkConfig.getInstance().inited;
    }

    public String getVersionName() {
        return SdkConfig.getInstance().getVersionName();
    }

    public boolean getReportStatus() {
        return SdkConfig.getInstance().reportStatus;
    }

    public void setReportStatus(boolean reportEnabled) {
        SdkConfig.getInstance().reportStatus = reportEnabled;
    }
}
