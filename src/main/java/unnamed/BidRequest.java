/*
 * A bid request assembled through BidRequestBuilder and serialized by toJson. Each builder setter
 * wraps a sub-builder in its finished object, and build hands the collected references to the
 * private constructor. toJson writes each top-level key (id, imp, app, user, bcat, badv, device,
 * ext, test) in its own try block. A failing put is printed and skipped without losing the other
 * keys. generateId supplies a request id from the clock plus a random UUID.
 */
package unnamed;

import com.nath.ads.NathAds;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ADX 请求对象
 */
public final class BidRequest {

    private String requestId;

    private App app;

    private Device device;

    private ArrayList<Imp> impressions;

    private String[] blockedCategories;

    private String[] blockedAdvertisers;

    private Ext ext;

    private User user;

    private BidRequest() {
    }

    /**
     * References are copied as they are, so the request shares the builder's impression list.
     * Impressions added to the builder afterwards also appear in the built request.
     */
    private BidRequest(BidRequestBuilder builder) {
        this.requestId = builder.requestId;
        this.impressions = builder.impressions;
        this.app = builder.app;
        this.device = builder.device;
        this.user = builder.user;
        this.blockedCategories = builder.blockedCategories;
        this.blockedAdvertisers = builder.blockedAdvertisers;
        this.ext = builder.ext;
    }

    public final JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            if (requestId != null) {
                obj.put("id", requestId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The builder's list is never null. An empty list leaves out the "imp" key entirely.
            if (!impressions.isEmpty()) {
                JSONArray impArray = new JSONArray();
                for (Imp i : impressions) {
                    impArray.put(i.toJson());
                }
                obj.put("imp", impArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (app != null) {
                obj.put("app", app.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (user != null) {
                obj.put("user", user.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (blockedCategories != null) {
                // The arrays are written as JSON arrays of strings, and a null array omits the
                // key.
                obj.put("bcat", new JSONArray(blockedCategories));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (blockedAdvertisers != null) {
                obj.put("badv", new JSONArray(blockedAdvertisers));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (device != null) {
                obj.put("device", device.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (ext != null) {
                obj.put("ext", ext.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The "test" key is always written, as 1 in test mode and 0 otherwise.
            if (NathAds.getTestMode()) {
                obj.put("test", 1);
            } else {
                obj.put("test", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public static String generateId() {

        // Concatenates the millisecond clock and the UUID with its dashes removed. A 13-digit
        // millisecond value plus 32 hex digits gives a 45-character id.
        return String.valueOf(System.currentTimeMillis()).concat(UUID.randomUUID().toString().replace("-", ""));
    }

    public static final class BidRequestBuilder {

        public String requestId;

        App app;

        Device device;

        ArrayList<Imp> impressions = new ArrayList<>();

        String[] blockedCategories;

        String[] blockedAdvertisers;

        User user;

        Ext ext;

        /**
         * Each call appends a new Imp. Order is kept, and it becomes the order of the "imp" array.
         */
        public final BidRequestBuilder addImpression(Imp.ImpBuilder impBuilder) {
            impressions.add(new Imp(impBuilder));
            return this;
        }

        public final BidRequestBuilder setApp(App.AppBuilder appBuilder) {
            this.app = new App(appBuilder);
            return this;
        }

        public final BidRequestBuilder setDevice(Device.DeviceBuilder deviceBuilder) {
            device = new Device(deviceBuilder);
            return this;
        }

        /**
         * Passing null clears the user, so toJson omits the "user" key.
         */
        public final BidRequestBuilder setUser(User.UserBuilder userBuilder) {
            if (userBuilder != null) {
                user = new User(userBuilder);
            } else {
                user = null;
            }
            return this;
        }

        public final BidRequestBuilder setExt(Ext.ExtBuilder extBuilder) {
            ext = new Ext(extBuilder);
            return this;
        }

        public final BidRequest build() {
            return new BidRequest(this);
        }

    }
}
