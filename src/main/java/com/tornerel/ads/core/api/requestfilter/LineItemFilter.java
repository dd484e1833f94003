package com.tornerel.ads.core.api.requestfilter;

import com.tornerel.ads.core.api.model.ILineItem;

/**
 * Picks the line items an ad may load, for example a single network while testing.
 */
public interface LineItemFilter {
    /**
     * True keeps the line item; false drops it from loading.
     */
    boolean accept(ILineItem lineItem);
}
