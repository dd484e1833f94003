package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The SDKs' HTTP transport.
 */
public final class HttpClient {

    public interface HttpCallback {
        void onSuccess(String body);

        void onFail(int code);
    }

    /**
     * A GET of {@code url} with {@code headers} (may be null). It blocks, and answers on the calling thread:
     * the body of a 2xx answer, else its status code, or -1 when no answer came.
     */
    public static void request(String url, Map<String, String> headers, HttpCallback callback) {
        String body;
        int code;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                callback.onFail(code);
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toString("UTF-8");
            }
        } catch (Exception e) {
            AdLog.log("HttpClient", url + ": " + e);
            callback.onFail(-1);
            return;
        }
        callback.onSuccess(body);
    }
}
