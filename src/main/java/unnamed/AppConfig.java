package unnamed;

/**
 * The rewards SDK's settings for this install: set by PriraTo.init, the login calls and
 * PriraToShare.init.
 */
public class AppConfig {
    /**
     * The single instance for the process, created when the class loads; callers set its public
     * fields directly.
     */
    private static final AppConfig instance = new AppConfig();

    public String deviceId;
    public String platform;
    public String channel;
    public boolean isTestMode;
    /** Token of the logged-in user, sent in the request headers. */
    public String token;
    public String fissionUid;
    public String secret;

    public static AppConfig getInstance() {
        return instance;
    }

    public String getSecret() {
        return secret;
    }

    public String getFissionUid() {
        return fissionUid;
    }
}
