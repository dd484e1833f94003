package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public class StreamUtils {
    private static final String TAG = StringDecoder.decode("");

    public static String readStream(InputStream in, Charset charset) {
        Reader reader = null;
        try {
            reader = new InputStreamReader(in, charset);
            StringBuilder response = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line = bufferedReader.readLine();
            while (line != null) {
                // Line breaks are dropped, so "a\nb" comes back as "ab".
                response.append(line);
                line = bufferedReader.readLine();
            }
            return response.toString();
        } catch (Exception | Error e) {
            // Any failure gives null rather than a partial text.
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the stream that was passed in.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
