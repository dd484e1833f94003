/*
 * Formats with Locale.US, so decimals keep a dot and digits stay ASCII whatever the device locale
 * is.
 */
package com.rendadex.goevent;

import java.util.Locale;

public class TextUtil {

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
