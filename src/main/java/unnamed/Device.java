/*
 * Wraps a DeviceBuilder and turns its fields into the OpenRTB device JSON; os is always "android".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OpenRTB device the ad is shown on.
 */
public final class Device {

    private final DeviceBuilder builder;

    Device(DeviceBuilder builder) {
        this.builder = builder;
    }

    public JSONObject toJson() throws JSONException {
        // Reads the builder at call time, so changes made to it after construction appear in the
        // JSON; a null string field is left out, as JSONObject.put removes the key.
        return new JSONObject().put("ua", builder.userAgent).put("make", builder.make)
                .put("model", builder.model).put("os", "android").put("osv", builder.osVersion)
                .put("w", builder.width).put("h", builder.height);
    }

    public static final class DeviceBuilder {
        public String userAgent;
        public String make;
        public String model;
        public String osVersion;
        public int width;
        public int height;
    }
}
