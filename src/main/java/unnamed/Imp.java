/*
 * Wraps an ImpBuilder and turns its id, tag id and bid floor into the OpenRTB impression JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An OpenRTB impression: one ad slot.
 */
public final class Imp {

    private final ImpBuilder builder;

    Imp(ImpBuilder builder) {
        this.builder = builder;
    }

    public JSONObject toJson() throws JSONException {
        // bidFloor is a primitive and is always written, as 0 when unset; JSONObject.put throws
        // JSONException if it is NaN or infinite.
        return new JSONObject().put("id", builder.id).put("tagid", builder.tagId).put("bidfloor", builder.bidFloor);
    }

    public static final class ImpBuilder {
        public String id;
        public String tagId;
        public double bidFloor;
    }
}
