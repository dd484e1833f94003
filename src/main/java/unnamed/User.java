/*
 * Serializes the OpenRTB user object. UserBuilder carries the fields, and toJson writes id as the
 * only key.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OpenRTB user.
 */
public final class User {

    private final UserBuilder builder;

    User(UserBuilder builder) {
        this.builder = builder;
    }

    public JSONObject toJson() throws JSONException {
        // JSONObject.put with a null value removes the key, so a builder with no id gives {}.
        return new JSONObject().put("id", builder.id);
    }

    public static final class UserBuilder {
        public String id;
    }
}
