package com.tornerel.ads.core.api.tracker;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.SecondaryLineItem;

/**
 * What the SDK tells the tracker about one line item's ad.
 */
public class InnerTrackItem {

    private ILineItem lineItem;
    private SecondaryLineItem secondaryLineItem;
    private String lineItemRequestId;
    private String sceneId;
    private Object adContentInfo;
    private int duration;

    public static InnerTrackItem create() {
        return new InnerTrackItem();
    }

    public InnerTrackItem setLineItem(ILineItem lineItem) {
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

    public InnerTrackItem setAdContentInfo(Object adContentInfo) {
        this.adContentInfo = adContentInfo;
        return this;
    }

    public InnerTrackItem setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public String toString() {
        return "[" + (lineItem != null ? lineItem.getName() : null) + ", request " + lineItemRequestId
                + ", scene " + sceneId + ", duration " + duration + "ms]";
    }
}
