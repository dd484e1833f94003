/*
 * Maps an integer adType to a rewarded unit id through taurusIds and keeps one RewardedVideoAD per
 * distinct unit id, creating it on the first preLoad or show. adTypes that map to the same id
 * share one RewardedVideoAD. The adType passed to its showAD then picks the scene and the callback
 * label. The cache only grows, and each lookup scans it linearly.
 */
package org.cocos2dx.javascript.TaurusXAD;

import android.util.Log;

import java.util.ArrayList;

public class RewardedADMgr {

    private static RewardedADMgr _intance;

    public static RewardedADMgr getInstance() {
        if (_intance == null) {
            _intance = new RewardedADMgr();
        }
        return _intance;
    }

    private static final String TAG = "Taurus_RewardedVideoMgr";

    /**
     * Cache of created ads, at most one per unit id; entries are never removed.
     */
    private ArrayList<RewardedVideoAD> rewardedAD = new ArrayList<RewardedVideoAD>();
    /**
     * Indexed by adType. Slot 0 is null, so callers use 1 to 7, and an index outside 0..7 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] taurusIds = {
            null,
            "YOUR_REWARDED_AD_UNIT_ID",
            "YOUR_REWARDED_AD_UNIT_ID",
            "YOUR_REWARDED_AD_UNIT_ID",
            "YOUR_REWARDED_AD_UNIT_ID",
            "YOUR_REWARDED_AD_UNIT_ID",
            "YOUR_REWARDED_AD_UNIT_ID",
            "YOUR_REWARDED_AD_UNIT_ID"
    };

    private RewardedADMgr() {
    }

    /**
     * Compares the stored ids with equals and returns the first match, or null when none matches.
     */
    private RewardedVideoAD isExist(String AdUnitId) {
        int len = rewardedAD.size();
        for (int i = 0; i < len; i++) {
            RewardedVideoAD rvAD = rewardedAD.get(i);
            if (rvAD.AdUnitId.equals(AdUnitId)) {
                return rvAD;
            }
        }
        return null;
    }

    /**
     * For a unit that is already cached, reLoadAD() loads only when no ad is ready, so repeated
     * preLoad calls don't stack loads.
     */
    public void preLoad(int adType) {
        String AdUnitId = taurusIds[adType];
        Log.d(TAG, "adType:" + adType + ", AdUnitId:" + AdUnitId);
        if (isExist(AdUnitId) == null) {
            Log.d(TAG, AdUnitId + ": loading..");
            RewardedVideoAD rewardedVideoAD = new RewardedVideoAD();
            rewardedVideoAD.init(AdUnitId);

            rewardedAD.add(rewardedVideoAD);
        } else {
            RewardedVideoAD rvAD = isExist(AdUnitId);
            rvAD.reLoadAD();
        }
    }

    /**
     * On a cache miss the ad is created and showAD is called at once; if no ad is ready yet,
     * showAD arms its 5-second timeout and returns false.
     */
    public boolean show(int adType) {
        String AdUnitId = taurusIds[adType];
        if (isExist(AdUnitId) != null) {
            RewardedVideoAD rvAD = isExist(AdUnitId);
            return rvAD.showAD(adType);
        } else {
            Log.d(TAG, AdUnitId + ": loading..");
            RewardedVideoAD rewardedVideoAD = new RewardedVideoAD();
            rewardedVideoAD.init(AdUnitId);

            rewardedAD.add(rewardedVideoAD);
            return rewardedVideoAD.showAD(adType);
        }
    }

    /**
     * Returns false, without creating anything, when this unit has not yet been preloaded or
     * shown.
     */
    public boolean isReady(int adType) {
        String AdUnitId = taurusIds[adType];
        if (isExist(AdUnitId) != null) {
            RewardedVideoAD rvAD = isExist(AdUnitId);
            return rvAD.isReady();
        }
        return false;
    }


}
