/*
 * Holds the AppLog settings: appId and channel are fixed at construction, the rest are set through
 * the setters, and RangersAppLogInitializer reads all of them.
 */
package unnamed;

/** Set-up of the Rangers AppLog analytics: app id, channel, name, report region and switches. */
public final class RangersAppLogConfig {
    final String appId;
    final String channel;
    String appName;
    /**
     * The report region code; it stays 0 unless set.
     */
    int uriConfig;
    /**
     * When this is null, RangersAppLogInitializer logs nothing.
     */
    RangersLogger logger;
    boolean enablePlay;
    boolean autoStart;

    public RangersAppLogConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setLogger(RangersLogger logger) {
        this.logger = logger;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
