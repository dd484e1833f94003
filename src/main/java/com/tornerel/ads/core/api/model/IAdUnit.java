package com.tornerel.ads.core.api.model;

import com.tornerel.ads.core.api.segment.Segment;

/**
 * An ad unit's configuration as the config server gives it.
 */
public interface IAdUnit {
    String getId();

    String getName();

    /**
     * The format of the whole unit; each line item also reports its own.
     */
    AdType getAdType();

    Segment getSegment();
}
