package unnamed;

import android.content.Context;

/**
 * Starts the Rangers AppLog analytics. The AppLog library itself is not bundled, so starting logs the
 * config through its logger.
 */
public final class RangersAppLogInitializer {
    /**
     * config must not be null, since its fields are read directly.
     */
    public static void init(Context context, RangersAppLogConfig config) {
        // Without a logger, init does nothing at all.
        if (config.logger != null) {
            config.logger.log("init appId: " + config.appId + ", appName: " + config.appName + ", channel: "
                    + config.channel + ", uriConfig: " + config.uriConfig + ", autoStart: " + config.autoStart
                    + ", enablePlay: " + config.enablePlay);
        }
    }
}
