/*
 * Wraps an AppBuilder and writes its id, name, bundle and version as an OpenRTB app JSON object
 * under the keys id, name, bundle and ver.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OpenRTB app that shows the ad.
 */
public final class App {

    private final AppBuilder builder;

    App(AppBuilder builder) {
        this.builder = builder;
    }

    public JSONObject toJson() throws JSONException {
        // JSONObject.put with a null value removes the key, so any builder field left unset is
        // omitted from the JSON.
        return new JSONObject().put("id", builder.id).put("name", builder.name)
                .put("bundle", builder.bundle).put("ver", builder.version);
    }

    public static final class AppBuilder {
        public String id;
        public String name;
        public String bundle;
        public String version;
    }
}
