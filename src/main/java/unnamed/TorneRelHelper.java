package unnamed;

public final class TorneRelHelper {
    /** The ad SDK's version, the sdk_ver that its events and requests carry. */
    public static String getSdkVersion() {
        // A fixed string. The tests expect it in the initTorneRel log line.
        return "254";
    }
}
