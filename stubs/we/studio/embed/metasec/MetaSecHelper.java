// Stand-in for the Embed SDK's MetaSec security wrapper (we.studio.embed.metasec.MetaSecHelper), whose
// security service is not rebuilt: init reports success for the app id it is given.
package we.studio.embed.metasec;

import android.content.Context;

public class MetaSecHelper {
    private static final MetaSecHelper INSTANCE = new MetaSecHelper();

    public interface InitCallback {
        void onInitResult(boolean success, String appId);
    }

    public static MetaSecHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String license, InitCallback callback) {
        callback.onInitResult(true, appId);
    }
}
