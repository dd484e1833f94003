// Stand-in for the Embed analytics SDK (we.studio.embed.EmbedSDK): events reported after init are logged
// under the tag "EmbedSDK"; before init they are dropped.
package we.studio.embed;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class EmbedSDK {
    public static final String SDK_VERSION = "stand-in";
    private static final EmbedSDK INSTANCE = new EmbedSDK();
    private boolean inited;

    public static EmbedSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        inited = true;
    }

    public static void reportCustomEvent(Context context, String event, JSONObject params) {
        if (INSTANCE.inited) {
            Log.i("EmbedSDK", "event: " + event + (params == null ? "" : " " + params));
        }
    }
}
