package unnamed;

/** Debug-log switch of the Embed SDK set-up. */
public final class EmbedLogConfig {
    /**
     * Mutable static flag; false until something sets it.
     */
    public static boolean debug;
}
