package unnamed;

/** Prints the Rangers AppLog set-up's log lines through FenviTroLog. */
public final class RangersLogger {
    /**
     * Every line goes out at debug level under the tag RangersAppLog.
     */
    public void log(String message) {
        FenviTroLog.debug("RangersAppLog", message);
    }
}
