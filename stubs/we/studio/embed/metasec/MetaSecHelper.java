// Stand-in for the MetaSec (device security) SDK wrapper: it hands out the device id that SDK would get from its
// server, here one random id for the life of the process.
package we.studio.embed.metasec;

import java.util.UUID;

public class MetaSecHelper {
    private static final MetaSecHelper INSTANCE = new MetaSecHelper();
    private final String deviceId = UUID.randomUUID().toString();

    public static MetaSecHelper getInstance() {
        return INSTANCE;
    }

    public String getDeviceID() {
        return deviceId;
    }
}
