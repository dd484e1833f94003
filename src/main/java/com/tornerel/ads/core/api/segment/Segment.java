package com.tornerel.ads.core.api.segment;

/**
 * The audience segment: the app sets its channel, and the config server answers with the id of
 * the segment it matched.
 */
public class Segment {
    /**
     * Zero until set. The server fills in the id; the app sets the channel.
     */
    private int id;
    private String channel;

    public static Builder Builder() {
        return new Builder();
    }

    public int getId() {
        return id;
    }

    public String getChannel() {
        return channel;
    }

    public static class Builder {
        private final Segment segment = new Segment();

        public Builder setId(int id) {
            segment.id = id;
            return this;
        }

        public Builder setChannel(String channel) {
            segment.channel = channel;
            return this;
        }

        /**
         * Returns the same instance on each call, so later setters change an already built
         * segment.
         */
        public Segment build() {
            return segment;
        }
    }
}
