/*
 * Holds the parameters of one ad-unit event report. Callers chain Builder setters and call
 * build(), and EventReporter.reportAdUnitEvent reads the values back through the getters to build
 * JSON. The event does not copy the builder's values; it keeps the Builder itself. So a setter
 * called on that builder after build() changes what the built event returns.
 */
package unnamed;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.SecondaryLineItem;

/**
 * 广告单元事件上报的参数。
 */
public class AdUnitEvent {
    /**
     * The builder that produced this event; every getter reads straight from it.
     */
    private Builder data;

    public static Builder newBuilder() {
        return new Builder();
    }

    public AdUnitEvent(Builder data) {
        this.data = data;
    }

    public AdUnit getAd() {
        return data.ad;
    }

    public int getEventId() {
        return data.eventId;
    }

    public int getNetworkEventId() {
        return data.networkEventId;
    }

    public AdError getError() {
        return data.error;
    }

    public long getDuration() {
        return data.duration;
    }

    public int getFdadc() {
        return data.fdadc;
    }

    public int getResultCode() {
        return data.resultCode;
    }

    public LineItem getLineItem() {
        return data.lineItem;
    }

    public SecondaryLineItem getSecondaryLineItem() {
        return data.secondaryLineItem;
    }

    public static class Builder {
        private AdUnit ad;
        private int eventId;
        private int networkEventId;
        private AdError error;
        private long duration;
        private int fdadc;
        /**
         * Starts at -1 so reportAdUnitEvent can tell an unset code from a real one: any negative
         * value makes it fall back to the mapped error code, or to 1.
         */
        private int resultCode = -1;
        private LineItem lineItem;
        private SecondaryLineItem secondaryLineItem;

        /**
         * Private, so builders come only from newBuilder().
         */
        private Builder() {
        }

        public Builder setAd(AdUnit ad) {
            this.ad = ad;
            return this;
        }

        public Builder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setNetworkEventId(int networkEventId) {
            this.networkEventId = networkEventId;
            return this;
        }

        public Builder setError(AdError error) {
            this.error = error;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setFdadc(int fdadc) {
            this.fdadc = fdadc;
            return this;
        }

        public Builder setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder setLineItem(LineItem lineItem) {
            this.lineItem = lineItem;
            return this;
        }

        public Builder setSecondaryLineItem(SecondaryLineItem secondaryLineItem) {
            this.secondaryLineItem = secondaryLineItem;
            return this;
        }

        /**
         * Several events built from one builder share it, so later setter calls show up in all of
         * them.
         */
        public AdUnitEvent build() {
            return new AdUnitEvent(this);
        }
    }
}
