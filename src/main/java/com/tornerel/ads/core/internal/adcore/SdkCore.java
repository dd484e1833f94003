package com.tornerel.ads.core.internal.adcore;

import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.requestfilter.LineItemFilter;
import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.api.tracker.custom.EventCallback;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.internal.utils.SpUtil;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.EventDispatcher;
import unnamed.EventTracker;
import unnamed.RemoteConfigManager;

/**
 * The ad SDK behind TorneRelAds.getDefault(): its settings, its event dispatcher and its start.
 */
public class SdkCore extends TorneRelAds {
    private static final String TAG = "SdkCore";

    private Context mContext;
    private String mAppId;
    private boolean mInited;
    private Segment mSegment;
    private NetworkConfigs mGlobalNetworkConfigs;
    private boolean mNetworkDebugMode;
    /**
     * One dispatcher for the life of this SdkCore; it is created with the object, not in init.
     */
    private final EventDispatcher mEventDispatcher = new EventDispatcher();
    /**
     * Copy-on-write: callbacks can be added or removed while events iterate over the set, and a
     * callback added twice is stored once.
     */
    private final CopyOnWriteArraySet<EventCallback> mEventCallbacks = new CopyOnWriteArraySet<>();

    /**
     * Keeps the app id and context, notes the first launch, starts the event SDK, then fetches the
     * global config.
     */
    @Override
    public void init(Context context, String appId) {
        LogUtil.d(TAG, "init, appId: " + appId);
        // The application context is kept so that no Activity is held past its life.
        mContext = context.getApplicationContext();
        mAppId = appId;
        // Must run before the read below; until init, SpUtil has no preferences and the read would
        // throw.
        SpUtil.getDefault().init(mContext);
        // 0 is what a missing key reads as, so the time is written on the first init only and
        // later inits keep it.
        if (SpUtil.getDefault().getLong("first_launch_time") == 0) {
            SpUtil.getDefault().putLong("first_launch_time", System.currentTimeMillis());
        }
        // Set before the event tracker and config request run, so isInited() does not say whether
        // those succeeded.
        mInited = true;
        EventTracker.initialize(mContext);
        RemoteConfigManager.getInstance().requestGlobalConfig(mContext, null);
    }

    @Override
    public boolean isInited() {
        return mInited;
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Nothing in this SDK or its adapters reads the consent.
     */
    @Override
    public void setGdprConsent(boolean consent) {
    }

    @Override
    public void setLogEnable(boolean enable) {
        LogUtil.setEnable(enable);
    }

    @Override
    public void setSegment(Segment segment) {
        mSegment = segment;
    }

    @Override
    public Segment getSegment() {
        return mSegment;
    }

    @Override
    public void setGlobalNetworkConfigs(NetworkConfigs networkConfigs) {
        mGlobalNetworkConfigs = networkConfigs;
    }

    @Override
    public NetworkConfigs getGlobalNetworkConfigs() {
        return mGlobalNetworkConfigs;
    }

    @Override
    public void setNetworkDebugMode(boolean debugMode) {
        mNetworkDebugMode = debugMode;
    }

    /**
     * Not an override; the debug page reads it through a cast to SdkCore.
     */
    public boolean isNetworkDebugMode() {
        return mNetworkDebugMode;
    }

    /**
     * Nothing in this SDK or its adapters reads the setting.
     */
    @Override
    public void setDownloadConfirmNetwork(int downloadConfirm) {
    }

    /**
     * The app sets no SDK-wide filter, so there is none.
     */
    @Override
    public LineItemFilter getLineItemFilter() {
        return null;
    }

    /**
     * The dispatcher that takes the SDK's events and hands out the device parameters.
     */
    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    /**
     * The registered event callbacks.
     */
    public CopyOnWriteArraySet<EventCallback> getEventCallbacks() {
        return mEventCallbacks;
    }
}
