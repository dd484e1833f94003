/*
 * Fills the package-private fields of TrackerInfo through chained setters that each return this,
 * so a caller builds a whole event record in one expression starting from create(). setLineItem
 * takes the concrete LineItem, which TorneRelAdsTracker casts getLineItem() back to. Fields left
 * unset stay null, or 0 for the duration.
 */
package com.tornerel.ads.core.api.tracker;

import com.tornerel.ads.core.api.model.SecondaryLineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

import unnamed.LineItem;

/**
 * The SDK's own builder of the TrackerInfo it hands to TorneRelAdsTracker.
 */
public class InnerTrackItem extends TrackerInfo {

    public static InnerTrackItem create() {
        return new InnerTrackItem();
    }

    public InnerTrackItem setLineItem(LineItem lineItem) {
        this.lineItem = lineItem;
        return this;
    }

    public InnerTrackItem setSecondaryLineItem(SecondaryLineItem secondaryLineItem) {
        this.secondaryLineItem = secondaryLineItem;
        return this;
    }

    public InnerTrackItem setLineItemRequestId(String lineItemRequestId) {
        this.lineItemRequestId = lineItemRequestId;
        return this;
    }

    public InnerTrackItem setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public InnerTrackItem setAdContentInfo(AdContentInfo adContentInfo) {
        this.adContentInfo = adContentInfo;
        return this;
    }

    public InnerTrackItem setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * The adapter object; TorneRelAdsTracker passes it to the network wrapper's parse when the ad
     * is shown.
     */
    public InnerTrackItem setOriginData(Object originData) {
        this.originData = originData;
        return this;
    }
}
