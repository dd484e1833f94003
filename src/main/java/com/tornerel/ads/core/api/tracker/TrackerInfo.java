package com.tornerel.ads.core.api.tracker;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.SecondaryLineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

/**
 * What the tracker knows of one ad of a line item: the line item, the request, the scene, the ad's
 * content and the adapter that shows it.
 */
public class TrackerInfo {
    /**
     * Package-private, so only InnerTrackItem in this package sets these fields; the public API
     * has getters only.
     */
    ILineItem lineItem;
    SecondaryLineItem secondaryLineItem;
    String lineItemRequestId;
    String sceneId;
    AdContentInfo adContentInfo;
    /**
     * Int milliseconds, passed unchanged into the line item event.
     */
    int duration;
    Object originData;

    public ILineItem getLineItem() {
        return lineItem;
    }

    public SecondaryLineItem getSecondaryLineItem() {
        return secondaryLineItem;
    }

    public String getLineItemRequestId() {
        return lineItemRequestId;
    }

    public String getSceneId() {
        return sceneId;
    }

    /**
     * Milliseconds from the show to this event, 0 when unknown.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * The adapter that shows the ad; BannerAdCreator reads the network's ad from its fields.
     */
    public Object getOriginData() {
        return originData;
    }
}
