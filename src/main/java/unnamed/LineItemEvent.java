/*
 * Carries the parameters of one per-source (line item) event report for
 * EventReporter.reportLineItemEvent, built through the chained Builder. Like AdUnitEvent, the
 * event keeps a reference to its Builder instead of copying the values, so later setter calls on
 * that builder change the built event. Compared with the ad-unit event, it adds the request ids, a
 * scene id and an index that goes with fdadc.
 */
package unnamed;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.SecondaryLineItem;

/**
 * 广告填充链每一级广告源默认埋点封装。具体可以参考字段的注释：
 * <p>
 * {@link #getLineItem()}
 * <p>
 * {@link #getSecondaryLineItem()}
 * <p>
 * {@link #getEventId()}
 * <p>
 * {@link #getNetworkEventId()}
 * <p>
 * {@link #getRequestId()}
 * <p>
 * {@link #getAdRequestId()}
 * <p>
 * {@link #getError()}
 * <p>
 * {@link #getDuration()}
 * <p>
 * {@link #getFdadc()}
 * <p>
 * {@link #getFdadIndex()}
 * <p>
 * {@link #getResultCode()}
 * <p>
 * {@link #getSceneId()}
 */
public class LineItemEvent {
    /**
     * Backing builder; all getters read through it.
     */
    private Builder data;

    public static Builder newBuilder() {
        return new Builder();
    }

    public LineItemEvent(Builder data) {
        this.data = data;
    }

    public LineItem getLineItem() {
        return data.lineItem;
    }

    public SecondaryLineItem getSecondaryLineItem() {
        return data.secondaryLineItem;
    }

    public int getEventId() {
        return data.eventId;
    }

    public int getNetworkEventId() {
        return data.networkEventId;
    }

    public String getRequestId() {
        return data.requestId;
    }

    public String getAdRequestId() {
        return data.adRequestId;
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

    public int getFdadIndex() {
        return data.fdadIndex;
    }

    public int getResultCode() {
        return data.resultCode;
    }

    /**
     * Null becomes an empty string, so the reporter can always put "sc".
     */
    public String getSceneId() {
        return data.sceneId != null ? data.sceneId : "";
    }

    public static class Builder {
        /**
         * Unlike the other fields this one is public, so it can be set directly as well as through
         * setDuration.
         */
        public long duration;
        private LineItem lineItem;
        private SecondaryLineItem secondaryLineItem;
        private int eventId;
        private int networkEventId;
        private String requestId;
        private String adRequestId;
        private AdError error;
        private int fdadc;
        private String sceneId;
        /**
         * -1 means unset. reportLineItemEvent writes "fdadi" only for an index >= 0, and adds one
         * when formatting it.
         */
        private int fdadIndex = -1;
        /**
         * Negative means unset, which lets the reporter take the result from the error, or default
         * to 1.
         */
        private int resultCode = -1;

        /**
         * Private, so builders come only from newBuilder().
         */
        private Builder() {
        }

        /**
         * 广告的每一级广告源数据
         * <p>
         * {@link LineItem}
         */
        public Builder setLineItem(LineItem lineItem) {
            this.lineItem = lineItem;
            return this;
        }

        /**
         * {@link SecondaryLineItem}
         */
        public Builder setSecondaryLineItem(SecondaryLineItem secondaryLineItem) {
            this.secondaryLineItem = secondaryLineItem;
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

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setAdRequestId(String adRequestId) {
            this.adRequestId = adRequestId;
            return this;
        }

        /**
         * 设置在一级广告源上出现的错误
         * <p>
         * {@link AdError}
         */
        public Builder setError(AdError error) {
            this.error = error;
            return this;
        }

        /**
         * 设置达到某一过程的消耗的时间
         */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setFdadc(int fdadc) {
            this.fdadc = fdadc;
            return this;
        }

        /**
         * Zero-based; it has an effect only when fdadc is also positive.
         */
        public Builder setFdadIndex(int fdadIndex) {
            this.fdadIndex = fdadIndex;
            return this;
        }

        public Builder setResultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public LineItemEvent build() {
            return new LineItemEvent(this);
        }
    }
}
