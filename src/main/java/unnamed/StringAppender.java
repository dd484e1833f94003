package unnamed;

/**
 * ZH: simple string builder helper
 */
public class StringAppender {

    /**
     * ZH: simple string builder helper
     *
     * @param appender
     * @param string1 appender append string1
     * @param character appender append character
     * @param string2 appender append string2
     * @return appender
     */
    public static StringBuilder appendWithSeparator(StringBuilder appender, String string1, char character, String string2) {
        // Appends in place and returns the same builder, so calls can be chained; a null string
        // appends "null".
        appender.append(string1).append(character).append(string2);
        return appender;
    }
}
