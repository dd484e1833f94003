package com.tornerel.ads.core.internal.debug.model;

import unnamed.ListItem;

/**
 * Debug row of one ad network the loaded ad units use.
 */
public class MediationInfo extends ListItem {
    /**
     * Public fields that the debug page builder fills directly.
     */
    public String mNetworkName;
    public String mSdkVersion;
    public String mMediationVersion;
    public boolean mDebugMode;
    public boolean mTestMode;
}
