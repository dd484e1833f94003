/*
 * Wraps an ExtBuilder whose free key-value map becomes the OpenRTB ext JSON object.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The OpenRTB request extension: free key-value pairs.
 */
public final class Ext {

    private final ExtBuilder builder;

    Ext(ExtBuilder builder) {
        this.builder = builder;
    }

    public JSONObject toJson() {
        // Copies the map as it is at call time into a new JSON object.
        return new JSONObject(builder.values);
    }

    public static final class ExtBuilder {
        public final Map<String, Object> values = new HashMap<>();
    }
}
