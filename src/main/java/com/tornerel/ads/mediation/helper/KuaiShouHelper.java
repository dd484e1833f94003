package com.tornerel.ads.mediation.helper;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.tornerel.ads.core.api.listener.AdError;

import java.util.Map;

/**
 * What the KuaiShou adapters read from a line item's server extras, and their error mapping.
 */
public class KuaiShouHelper {

    public static void init(Context context, String appId) {
        KsAdSDK.init(context, appId);
    }

    /**
     * Returns null when the line item has no "app_id" extra.
     */
    public static String getAppId(Map<String, String> serverExtras) {
        return serverExtras.get("app_id");
    }

    /**
     * The numeric ad slot id.
     */
    public static String getPosId(Map<String, String> serverExtras) {
        return serverExtras.get("pos_id");
    }

    /**
     * Whether the line item's eCPM comes from the network's bid.
     */
    public static boolean isBidding(Map<String, String> serverExtras) {
        // Only "true", in any letter case, gives true; a missing key gives false.
        return Boolean.parseBoolean(serverExtras.get("bidding"));
    }

    /**
     * 1 plays in landscape, anything else in portrait.
     */
    public static int getVideoPlayOrientation(Map<String, String> serverExtras) {
        try {
            // A missing key also gives 0, since parseInt(null) throws NumberFormatException.
            return Integer.parseInt(serverExtras.get("orientation"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether every KuaiShou line item bids; no SDK-wide setting turns it on.
     */
    public static boolean isGlobalConfigBidding() {
        return false;
    }

    /**
     * Every KuaiShou error becomes no fill, with its code and message appended.
     */
    public static AdError getAdError(int code, String message) {
        return AdError.NO_FILL().appendError("KuaiShou " + code + ": " + message);
    }
}
