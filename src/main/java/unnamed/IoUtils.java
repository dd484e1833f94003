package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class IoUtils {

    static final Charset defaultCharset = Charset.forName(StringDecoder.decode(""));
    static final Charset fallbackCharset = Charset.forName(StringDecoder.decode(""));

    /**
     * Deletes everything inside the given directory recursively; the directory itself is kept.
     */
    static void deleteRecursively(File file) throws IOException {
        File[] files = file.listFiles();
        if (files == null) {
            throw new IOException(StringDecoder.decode("") + file);
        }

        for (File f : files) {
            if (f.isDirectory()) {
                deleteRecursively(f);
            }
            if (!f.delete()) {
                throw new IOException(StringDecoder.decode("") + f);
            }
        }
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception e) {
            }
        }
    }
}
