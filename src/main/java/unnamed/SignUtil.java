/*
 * Computes the lower-case hex MD5 digest of a string.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SignUtil {
    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // %02x keeps leading zeros, so each byte gives two characters (0x0a becomes 0a) and
            // the result is always 32 long.
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null text, gives an empty string.
            return "";
        }
    }
}
