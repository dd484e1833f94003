/*
 * One shared instance holds the probe's inited and reportStatus flags. init sets inited and logs
 * the version, and destroy clears it.
 */
package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.utils.LogUtil;

/**
 * The probe's state: whether it is inited and whether it reports.
 */
public class SdkConfig {
    private static final String VERSION_NAME = "1.0.0";
    private static final SdkConfig INSTANCE = new SdkConfig();

    public boolean inited;
    /**
     * Nothing in this class sets this flag, so it stays false until other code sets it.
     */
    public boolean reportStatus;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        inited = true;
        LogUtil.d("Probe", "init, version " + VERSION_NAME);
    }

    public void destroy() {
        inited = false;
    }

    public String getVersionName() {
        return VERSION_NAME;
    }
}
