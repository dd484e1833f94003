package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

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
        assertEquals("a=1b=2", StreamUtils2.readStream(stream("a=1\r\nb=2\n"), StandardCharsets.UTF_8));
    }

    @Test
    public void appendWithSeparatorAppendsInPlace() {
        StringBuilder builder = new StringBuilder("k");
        assertSame(builder, StringAppender.appendWithSeparator(builder, "ey", '=', "v"));
        assertEquals("key=v", builder.toString());
    }

    /**
     * The charset a LineReader accepts is a hidden string (IoUtils), so only the capacity check
     * before it is reached; the hidden charset itself fails when IoUtils loads.
     */
    @Test
    public void lineReaderStopsAtItsHiddenCharset() {
        try {
            new LineReader(stream("x\n"), -1, StandardCharsets.UTF_8);
            fail();
        } catch (com.tornerel.ads.core.internal.d.b expected) {
        }
        try {
            new LineReader(stream("x\n"), StandardCharsets.UTF_8);
            fail();
        } catch (ExceptionInInitializerError expected) {
        }
    }
}
