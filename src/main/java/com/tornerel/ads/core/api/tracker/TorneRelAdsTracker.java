package com.tornerel.ads.core.api.tracker;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.utils.LogUtil;

import unnamed.AdUnit;

/**
 * Records what happens to the ad units.
 */
public class TorneRelAdsTracker {

    private static final String TAG = "TorneRelAdsTracker";
    private static final TorneRelAdsTracker instance = new TorneRelAdsTracker();

    public static TorneRelAdsTracker getInstance() {
        return instance;
    }

    public void trackAdUnitRequest(AdUnit adUnit) {
        LogUtil.d(TAG, "AdUnit request: " + adUnit.getId() + ", " + adUnit.getAdRequestId());
    }

    public void trackAdUnitFailedToLoad(AdUnit adUnit, AdError adError) {
        LogUtil.d(TAG, "AdUnit failed to load: " + adUnit.getId() + ", " + adError);
    }

    public void trackAdUnitClosed(AdUnit adUnit) {
        LogUtil.d(TAG, "AdUnit closed: " + adUnit.getId());
    }

    public void trackAdCallShow(InnerTrackItem item) {
        LogUtil.d(TAG, "LineItem call show: " + item);
    }

    public void trackAdClicked(InnerTrackItem item) {
        LogUtil.d(TAG, "LineItem clicked: " + item);
    }
}
