package com.tornerel.ads.core.api;

import android.content.Context;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.requestfilter.LineItemFilter;
import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.internal.adcore.SdkCore;
import com.tornerel.ads.core.internal.debug.DebugActivity;

/**
 * The ad SDK: set it up, then init it with the app id before loading any ad.
 */
public abstract class TorneRelAds {
    /**
     * Created on the first getDefault and kept from then on.
     */
    private static TorneRelAds sDefault;

    /**
     * synchronized so threads racing on first use still get one instance.
     */
    public static synchronized TorneRelAds getDefault() {
        if (sDefault == null) {
            // getDefault always hands back an SdkCore; the abstract methods are its own.
            sDefault = new SdkCore();
        }
        return sDefault;
    }

    public abstract void init(Context context, String appId);

    public abstract boolean isInited();

    public abstract String getAppId();

    public abstract Context getContext();

    public abstract void setGdprConsent(boolean consent);

    public abstract void setLogEnable(boolean enable);

    public abstract void setSegment(Segment segment);

    public abstract Segment getSegment();

    /**
     * Network configs that apply to every ad that has none of its own for that network.
     */
    public abstract void setGlobalNetworkConfigs(NetworkConfigs networkConfigs);

    public abstract NetworkConfigs getGlobalNetworkConfigs();

    public abstract void setNetworkDebugMode(boolean debugMode);

    /**
     * Which app downloads of GDT ads ask the user to confirm first.
     */
    public abstract void setDownloadConfirmNetwork(int downloadConfirm);

    /**
     * The filter every ad that has none of its own applies to its line items, or null.
     */
    public abstract LineItemFilter getLineItemFilter();

    /**
     * Opens the mediation debug page: the SDK's settings, its networks and the app's ad units.
     */
    public void showDebugPage() {
        // Starts the page from getContext, so that context must be set beforehand.
        DebugActivity.start(getContext());
    }
}
