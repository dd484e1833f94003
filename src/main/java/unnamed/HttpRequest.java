package unnamed;

import com.zalmelia.probe.l.HttpRequestTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * A probe request: HttpRequestTask's sendGet or sendPost sends it and hands the answer back to
 * readResponse, which passes code and body to the listener.
 */
public class HttpRequest implements HttpRequestTask.RequestContract {

    public String url;
    public String body;
    /** Connect timeout in seconds. */
    public int timeout = 15;
    public Map<String, String> headers;
    public ResponseListener listener;

    public interface ResponseListener {
        /** code is -1 when no answer came back. */
        void onResponse(boolean ok, int code, String body);
    }

    public void readResponse(HttpURLConnection connection, boolean ok) {
        int code = -1;
        String response = null;
        if (connection != null) {
            try {
                code = connection.getResponseCode();
                // On a failed request the body comes from the error stream, which can be null.
                InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
                if (in != null) {
                    response = StreamUtils.readStream(in, Charset.forName("UTF-8"));
                }
            } catch (Exception e) {
                // A read failure turns ok false but keeps any status code already read.
                ok = false;
            } finally {
                // The connection is released here; callers must not use it after readResponse.
                connection.disconnect();
            }
        }
        // Without a listener the answer is read and dropped.
        if (listener != null) {
            listener.onResponse(ok, code, response);
        }
    }
}
