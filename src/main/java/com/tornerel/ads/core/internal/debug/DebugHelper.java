package com.tornerel.ads.core.internal.debug;

import com.tornerel.ads.core.api.model.AdType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdUnit;

/**
 * Keeps the ad units the app has set up, for the debug page; a fetched config replaces the bare
 * ad unit made from the id.
 */
public class DebugHelper {

    private static final DebugHelper instance = new DebugHelper();
    private final Map<String, AdUnit> adUnits = new LinkedHashMap<>();

    public static DebugHelper getInstance() {
        return instance;
    }

    public synchronized void setAdUnit(AdType adType, AdUnit adUnit, boolean hasConfig) {
        // An ad unit with a config always replaces the stored one. A bare one is stored only for a
        // new id, so it never overwrites a config.
        if (hasConfig || !adUnits.containsKey(adUnit.getId())) {
            adUnits.put(adUnit.getId(), adUnit);
        }
    }

    public synchronized List<AdUnit> getAdUnits() {
        // The copy is taken under the lock, so callers can iterate it while other threads add ad
        // units.
        return new ArrayList<>(adUnits.values());
    }

    public synchronized AdUnit getAdUnit(String adUnitId) {
        return adUnits.get(adUnitId);
    }
}
