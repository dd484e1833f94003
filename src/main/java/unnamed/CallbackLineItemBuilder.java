/*
 * Builds the ILineItem handed to listeners at a callback: set the line item, optionally the
 * secondary line item, then call build. build needs setLineItem first; without it lineItem is null
 * and build throws NullPointerException. The TId is copied from the line item once, at build time,
 * while every other read goes through to the live LineItem. Network and network ad unit id come
 * from the secondary line item when one is set, otherwise from the line item.
 */
package unnamed;

import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.IAdUnit;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.model.SecondaryLineItem;

import java.util.Map;

/**
 * Builds the line item handed to the app's listeners: the line item as it is at the callback,
 * with its TId, and the network ad the mediation network served when there is one.
 */
public class CallbackLineItemBuilder {

    private LineItem lineItem;
    private SecondaryLineItem secondaryLineItem;

    public static CallbackLineItemBuilder newBuilder() {
        return new CallbackLineItemBuilder();
    }

    public CallbackLineItemBuilder setLineItem(LineItem lineItem) {
        this.lineItem = lineItem;
        return this;
    }

    public CallbackLineItemBuilder setSecondaryLineItem(SecondaryLineItem secondaryLineItem) {
        this.secondaryLineItem = secondaryLineItem;
        return this;
    }

    /**
     * The TId is copied now, so a later setTId on the LineItem does not change what this callback
     * object reports.
     */
    public ILineItem build() {
        return new CallbackLineItem(lineItem, secondaryLineItem, lineItem.getTId());
    }

    private static class CallbackLineItem implements ILineItem {
        private final LineItem lineItem;
        private final SecondaryLineItem secondaryLineItem;
        private final String tId;

        CallbackLineItem(LineItem lineItem, SecondaryLineItem secondaryLineItem, String tId) {
            this.lineItem = lineItem;
            this.secondaryLineItem = secondaryLineItem;
            this.tId = tId;
        }

        @Override
        public String getLineItemId() {
            return lineItem.getLineItemId();
        }

        @Override
        public String getName() {
            return lineItem.getName();
        }

        @Override
        public IAdUnit getAdUnit() {
            return lineItem.getAdUnit();
        }

        @Override
        public AdType getAdType() {
            return lineItem.getAdType();
        }

        /**
         * A served mediation network ad overrides the line item's own: with a secondary line item
         * set, its network is returned instead of the mediation line item's.
         */
        @Override
        public Network getNetwork() {
            return secondaryLineItem != null ? secondaryLineItem.getNetwork() : lineItem.getNetwork();
        }

        @Override
        public String getNetworkAdUnitId() {
            return secondaryLineItem != null ? secondaryLineItem.getAdUnitId() : lineItem.getNetworkAdUnitId();
        }

        @Override
        public Map<String, String> getServerExtras() {
            return lineItem.getServerExtras();
        }

        /**
         * Writes through to the shared LineItem, so the new eCPM is seen by every holder of that
         * LineItem, not only by this callback object.
         */
        @Override
        public void updateEcpm(double ecpm) {
            lineItem.updateEcpm(ecpm);
        }

        @Override
        public String getTId() {
            return tId;
        }
    }
}
