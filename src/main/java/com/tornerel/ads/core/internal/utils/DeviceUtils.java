package com.tornerel.ads.core.internal.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

import unnamed.AppInfoUtils;
import unnamed.AppSigning;
import unnamed.ForegroundUtil;

/**
 * Device facts the config requests carry; each method notes the request field it fills.
 */
public class DeviceUtils {

    /** ua: the system's HTTP user agent. */
    public static String getUserAgent(Context context) {
        // Null when the property is unset; the context is not read.
        return System.getProperty("http.agent");
    }

    /** cpu: the main ABI. */
    public static String getCpuAbi() {
        // Empty string when no ABI is listed.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** carrier: the mobile network operator's name. */
    public static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty string when no telephony service is returned.
        return manager != null ? manager.getNetworkOperatorName() : "";
    }

    /** sn: the SIM state. */
    public static int getSimState(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // SIM_STATE_UNKNOWN when no telephony service is returned.
        return manager != null ? manager.getSimState() : TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /** rt: an su binary is there. */
    public static boolean isRooted() {
        // Only these fixed paths are checked; an su binary anywhere else reads as false.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** vc: a VPN interface is up. */
    public static boolean isVpnUp() {
        try {
            // getNetworkInterfaces may return null, which makes Collections.list throw; the catch
            // turns that, and any other failure, into false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                // Only interfaces that are up and named tun* or ppp* count; interfaces with other
                // names are ignored.
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** vt: the build is an emulator's. */
    public static boolean isEmulator() {
        // Only these build markers are matched; any other emulator reads as false.
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /** wp: a proxy is set. */
    public static boolean isProxySet(Context context) {
        // Reads only the JVM-wide proxy property, not the proxy settings of each network.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    /** d: USB debugging is on. */
    public static boolean isAdbEnabled(Context context) {
        // A missing setting reads as 0, which counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    /** fg: the app is in the foreground. */
    public static boolean isAppForeground(Context context) {
        return ForegroundUtil.isAppForeground(context);
    }

    /** et: the app is a debuggable build. */
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** hk: the Xposed hook framework is installed. */
    public static boolean isXposedInstalled(Context context) {
        return AppInfoUtils.isAppEnabled(context, "de.robv.android.xposed.installer");
    }

    /** btn: the battery level in percent. */
    public static int getBatteryLevel(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // 0 when the battery service is not returned.
        return manager != null ? manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : 0;
    }

    /** ls: the screen lock is secured. */
    public static boolean isLockSecure(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // False when the keyguard service is not returned.
        return manager != null && manager.isKeyguardSecure();
    }

    /** kss: the SHA1 of the app's signing key. */
    public static String getSigningSha1(Context context) {
        return AppSigning.getSha1(context);
    }
}
