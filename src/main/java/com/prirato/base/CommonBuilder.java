/*
 * Carries the app id, device id and channel into the rewards SDK's init, filled through the nested
 * Builder's chained setters.
 */
package com.prirato.base;

public class CommonBuilder {
    public String appId;
    public String deviceId;
    public String channel;

    public static class Builder {
        private final CommonBuilder builder = new CommonBuilder();

        public Builder setAppId(String appId) {
            builder.appId = appId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            builder.deviceId = deviceId;
            return this;
        }

        public Builder setChannel(String channel) {
            builder.channel = channel;
            return this;
        }

        /**
         * Returns the same object on every call, so a setter used after build changes the object
         * already built.
         */
        public CommonBuilder build() {
            return builder;
        }
    }
}
