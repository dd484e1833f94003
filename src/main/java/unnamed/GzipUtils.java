package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    public static byte[] compress(String str, String charsetEncoding) {
        if (str == null || str.length() == 0) {
            return null;
        }
        byte[] gzip = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzipOut = new GZIPOutputStream(out);
            gzipOut.write(str.getBytes(charsetEncoding));
            gzipOut.close();
            gzip = out.toByteArray();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return gzip;
    }
}
