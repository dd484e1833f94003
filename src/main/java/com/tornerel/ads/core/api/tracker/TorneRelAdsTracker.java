/*
 * Turns ad unit and line item lifecycle moments into EventReporter events through one shared
 * instance. The ad unit methods build an AdUnitEvent directly from the AdUnit and its outcome, and
 * the line item methods go through reportLineItemEvent, which reads everything from an
 * InnerTrackItem. A shown event also hands the item to its network's wrapper to parse the ad's
 * content and log it.
 */
package com.tornerel.ads.core.api.tracker;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.utils.LogUtil;

import unnamed.AdInstance;
import unnamed.AdUnit;
import unnamed.AdUnitEvent;
import unnamed.BannerAdCreator;
import unnamed.BaseAdWrapper;
import unnamed.EventReporter;
import unnamed.LineItem;
import unnamed.LineItemEvent;

/**
 * Records what happens to the ad units and their line items as mediation events (EventReporter):
 * ad unit request 2000, loaded or failed 2001, closed 3003; line item call show 3004, shown 3005,
 * clicked 3006. A shown ad's content is read by BannerAdCreator.
 */
public class TorneRelAdsTracker {

    private static final String TAG = "TorneRelAdsTracker";
    /**
     * Created eagerly at class load; the tracker keeps no fields of its own, so every caller
     * shares this one instance.
     */
    private static final TorneRelAdsTracker instance = new TorneRelAdsTracker();

    public static TorneRelAdsTracker getInstance() {
        return instance;
    }

    public void trackAdUnitRequest(AdUnit adUnit) {
        EventReporter.reportAdUnitEvent(AdUnitEvent.newBuilder()
                .setAd(adUnit)
                .setNetworkEventId(2000)
                .setFdadc(adUnit.getFeedCount())
                .build());
    }

    public void trackAdUnitLoaded(AdUnit adUnit, LineItem lineItem, long duration) {
        EventReporter.reportAdUnitEvent(AdUnitEvent.newBuilder()
                .setAd(adUnit)
                .setNetworkEventId(2001)
                .setLineItem(lineItem)
                .setDuration(duration)
                .setFdadc(adUnit.getFeedCount())
                .build());
    }

    /**
     * Loaded and failed share 2001 and differ by carrying a line item or an error; the failed
     * duration is the error's spent time, 0 if never set.
     */
    public void trackAdUnitFailedToLoad(AdUnit adUnit, AdError adError) {
        EventReporter.reportAdUnitEvent(AdUnitEvent.newBuilder()
                .setAd(adUnit)
                .setNetworkEventId(2001)
                .setError(adError)
                .setDuration(adError.getAdUnitFailedSpentTime())
                .build());
    }

    /**
     * 3003 has no med_* name, so a close reaches the callbacks and the dispatcher only.
     */
    public void trackAdUnitClosed(AdUnit adUnit) {
        EventReporter.reportAdUnitEvent(AdUnitEvent.newBuilder()
                .setAd(adUnit)
                .setNetworkEventId(3003)
                .build());
    }

    public void trackAdCallShow(InnerTrackItem item) {
        reportLineItemEvent(3004, item);
    }

    public void trackAdShown(InnerTrackItem item) {
        reportLineItemEvent(3005, item);
        // Content is parsed only after the shown event is sent, so a parsing failure cannot hold
        // back the 3005 report.
        trackAdContent(item);
    }

    public void trackAdClicked(InnerTrackItem item) {
        reportLineItemEvent(3006, item);
    }

    private void reportLineItemEvent(int networkEventId, InnerTrackItem item) {
        // The cast expects the item's line item to be a LineItem, as InnerTrackItem.setLineItem
        // stores it; a null line item fails at getAdUnit with a NullPointerException. The ad
        // request id comes from that line item's ad unit.
        LineItem lineItem = (LineItem) item.getLineItem();
        EventReporter.reportLineItemEvent(LineItemEvent.newBuilder()
                .setNetworkEventId(networkEventId)
                .setLineItem(lineItem)
                .setSecondaryLineItem(item.getSecondaryLineItem())
                .setRequestId(item.getLineItemRequestId())
                .setAdRequestId(lineItem.getAdUnit().getAdRequestId())
                .setSceneId(item.getSceneId())
                .setDuration(item.getDuration())
                .build());
    }

    /**
     * Reads the shown network ad's content through the wrapper of its network.
     */
    private void trackAdContent(InnerTrackItem item) {
        // Exceptions and Errors alike are caught and printed, so reading content never breaks the
        // show path.
        try {
            BaseAdWrapper wrapper = BannerAdCreator.createNetworkAdapter(TorneRelAds.getDefault().getContext(), item);
            // No wrapper for the network, or a null parse result, just skips the log line.
            AdInstance adInstance = wrapper != null ? wrapper.parse(item.getOriginData()) : null;
            if (adInstance != null) {
                LogUtil.d(TAG, "Ad content: network " + adInstance.networkId + ", " + adInstance.getMaterial());
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
