package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {

    private final InputStream input;
    private final Charset charset;
    private byte[] buffer;
    private int position;
    private int limit;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new com.tornerel.ads.core.internal.d.IllegalCallException(StringDecoder.decode(""));
        }
        if (!charset.equals(IoUtils.defaultCharset)) {
            throw new com.tornerel.ads.core.internal.d.IllegalCallException(StringDecoder.decode(""));
        }
        this.input = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    @Override
    public void close() throws IOException {
        synchronized (input) {
            if (buffer != null) {
                buffer = null;
                input.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized (input) {
            if (buffer == null) {
                throw new IOException(StringDecoder.decode(""));
            }
            if (position >= limit) {
                fillBuffer();
            }
            for (int i = position; i != limit; ++i) {
                if (buffer[i] == '\n') {
                    int end = (i != position && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, position, end - position, charset.name());
                    position = i + 1;
                    return res;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - position + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(buffer, position, limit - position);
                limit = -1;
                fillBuffer();
                for (int i = position; i != limit; ++i) {
                    if (buffer[i] == '\n') {
                        // We've encountered a '\n', which indicates end of line.
                        if (i != position) {
                            out.write(buffer, position, i - position);
                        }
                        position = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    private void fillBuffer() throws IOException {
        int result = input.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        position = 0;
        limit = result;
    }
}
