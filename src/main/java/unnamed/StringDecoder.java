package unnamed;

/**
 * The project's hidden strings are not in this repository; they are neither decoded nor replaced,
 * so this hands back what it is given.
 */
public class StringDecoder {
    public static String decode(String s) {
        // Identity: callers get back the same string, null included.
        return s;
    }
}
