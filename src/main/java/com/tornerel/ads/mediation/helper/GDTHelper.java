package com.tornerel.ads.mediation.helper;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tornerel.ads.core.api.listener.AdError;

import java.util.Map;

/**
 * What the GDT adapters read from a line item's server extras, and their error mapping.
 */
public class GDTHelper {

    /**
     * Initializes the GDT SDK with the given app id.
     */
    public static void init(Context context, String appId) {
        GDTAdSdk.init(context, appId);
    }

    /**
     * Returns null when the line item has no "app_id" extra.
     */
    public static String getAppId(Map<String, String> serverExtras) {
        return serverExtras.get("app_id");
    }

    public static String getPosId(Map<String, String> serverExtras) {
        return serverExtras.get("pos_id");
    }

    /**
     * 1 is a full-screen interstitial; anything else, or none, is half screen.
     */
    public static int getInterstitialContentType(Map<String, String> serverExtras) {
        try {
            // A missing key also gives 0, since parseInt(null) throws NumberFormatException; so
            // does " 1", because parseInt does not trim.
            return Integer.parseInt(serverExtras.get("content_type"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether the loaded ad's eCPM level replaces the line item's eCPM.
     */
    public static boolean useEcpmLevel(Map<String, String> serverExtras) {
        // Only "true", in any letter case, gives true; a missing key gives false.
        return Boolean.parseBoolean(serverExtras.get("use_ecpm_level"));
    }

    public static AdError getInvalidEcpmLevelError(String ecpmLevel) {
        // An eCPM level that cannot be used is reported as no fill, with the level appended.
        return AdError.NO_FILL().appendError("Invalid eCPM Level: " + ecpmLevel);
    }

    public static AdError getAdError(com.qq.e.comm.util.AdError adError) {
        // Every GDT error becomes no fill, with GDT's code and message appended.
        return AdError.NO_FILL().appendError("GDT " + adError.getErrorCode() + ": " + adError.getErrorMsg());
    }

    public static VideoOption2 getDefaultVideoOption2(boolean muted) {
        // Only muted auto-play is set; every other option keeps the builder's default.
        return new VideoOption2.Builder().setAutoPlayMuted(muted).build();
    }

    public static VideoOption getDefaultVideoOption(boolean muted) {
        return new VideoOption.Builder().setAutoPlayMuted(muted).build();
    }
}
