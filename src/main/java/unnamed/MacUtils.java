package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacUtils {

    /**
     * The Wi-Fi MAC address as the system reports it, or null.
     */
    public static String getMac(Context context) {
        // The application context keeps the lookup from holding on to an Activity.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager != null ? manager.getConnectionInfo() : null;
        // Recent Android versions report a fixed placeholder here instead of the real address.
        return info != null ? info.getMacAddress() : null;
    }
}
