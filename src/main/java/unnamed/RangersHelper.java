package unnamed;

/**
 * Callers get an empty string from getSdkVersion, never null.
 */
public final class RangersHelper {
    /** Empty: the Rangers AppLog library itself is not bundled (see RangersAppLogInitializer). */
    public static String getSdkVersion() {
        return "";
    }
}
