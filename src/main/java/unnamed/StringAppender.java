package unnamed;

/**
 * ZH: simple string builder helper
 */
public class StringAppender {

    /**
     * ZH: simple string builder helper
     *
     * @param appender
     * @param first appender append first
     * @param character appender append character
     * @param second appender append second
     * @return appender
     */
    public static StringBuilder appendWithSeparator(StringBuilder appender, String first, char character, String second) {
        // Appends in place and returns the same builder, so calls can be chained; a null string
        // appends "null".
        appender.append(first).append(character).append(second);
        return appender;
    }
}
