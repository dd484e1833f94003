/*
 * readStream joins the lines of a stream with their "\r\n" and "\n" terminators removed.
 * appendWithSeparator adds a key, a separator and a value to the builder it was given and returns
 * that same builder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StreamHelpersTest {

    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void readStreamJoinsTheLines() {
        assertEquals("a=1b=2", StreamUtils.readStream(stream("a=1\r\nb=2\n"), StandardCharsets.UTF_8));
    }

    @Test
    public void appendWithSeparatorAppendsInPlace() {
        StringBuilder builder = new StringBuilder("k");
        // Starting from "k", appending "ey", '=' and "v" gives "key=v".
        assertSame(builder, StringAppender.appendWithSeparator(builder, "ey", '=', "v"));
        assertEquals("key=v", builder.toString());
    }
}
