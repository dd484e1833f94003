// Stand-in for the Shumei device-id SDK (and the app's wrapper of it), which no registry serves: it hands out the
// device id that SDK would get from its server, here one random id for the life of the process.
package unnamed;

import java.util.UUID;

public class SmDeviceId {
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    public static String getDeviceId() {
        return DEVICE_ID;
    }
}
