/*
 * Sends blocking HTTP requests through HttpURLConnection. post and request both go through send,
 * which reports on the caller's thread and calls the callback once. Only a 200 answer counts as
 * success; every other status, and any exception, goes to onFail.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Blocking HTTP calls of the ad SDK; run them off the main thread.
 */
public class HttpClient {

    public interface HttpCallback {
        void onSuccess(String response);

        /**
         * statusCode is the HTTP status, or -1 when no answer came.
         */
        void onFail(int statusCode);
    }

    /**
     * POSTs the body with the headers, timeout in seconds. A gzip answer is unpacked.
     */
    public static void post(String url, Map<String, String> headers, byte[] body, int timeout, HttpCallback callback) {
        send(url, headers, body, timeout, callback);
    }

    /**
     * GETs the url with the headers (none when null); answers as post does.
     */
    public static void request(String url, Map<String, String> headers, HttpCallback callback) {
        // A timeout of 0 means HttpURLConnection waits with no limit for both connecting and
        // reading.
        send(url, headers, null, 0, callback);
    }

    private static void send(String url, Map<String, String> headers, byte[] body, int timeout, HttpCallback callback) {
        int statusCode = -1;
        String response = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Seconds become milliseconds: for example, 15 becomes 15000 for both the connect and
            // the read timeout.
            connection.setConnectTimeout(timeout * 1000);
            connection.setReadTimeout(timeout * 1000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A body switches the request to POST; without one it stays GET.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // getResponseCode sends the request and blocks until the status arrives.
            statusCode = connection.getResponseCode();
            // Only a 200 reads the body; for example, a 404 leaves response null, so onFail
            // receives 404.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    in = new GZIPInputStream(in);
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                // An empty 200 body still gives an empty string, which counts as success.
                response = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, even one after a status arrived, is reported as -1.
            statusCode = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The callback runs after the connection is closed and outside the try, so an exception it
        // throws reaches the caller.
        if (response != null) {
            callback.onSuccess(response);
        } else {
            callback.onFail(statusCode);
        }
    }
}
