// Stand-in for the MetaSec (device security) SDK wrapper: it hands out the device id that SDK would get from its
// server, here one random id for the life of the process. Its init checks the licence it is given with that server;
// no licence can be checked here, so init always reports failure.
package we.studio.embed.metasec;

import android.content.Context;

import java.util.UUID;

public class MetaSecHelper {
    private static final MetaSecHelper INSTANCE = new MetaSecHelper();
    private final String deviceId = UUID.randomUUID().toString();

    public interface InitCallback {
        void onInitResult(boolean success, String appId);
    }

    public static MetaSecHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String license, InitCallback callback) {
        callback.onInitResult(false, appId);
    }

    public String getDeviceID() {
        return deviceId;
    }
}
