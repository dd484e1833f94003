/*
 * Runs HttpRequestTask against a local JDK HttpServer and checks what reaches the HttpRequest
 * listener. startServer binds a fresh server before each test and records its base URL, and
 * stopServer shuts it down afterwards. send puts an HttpRequest with a fixed X-Probe header into
 * the task as its callback, then calls sendPost or sendGet. It copies the listener's three
 * arguments into a Result. The tests read that Result as soon as send returns, so they rely on the
 * listener having run before sendGet or sendPost returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zalmelia.probe.l.HttpRequestTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private HttpServer server;
    private String base;

    /** Answers "<method> <X-Probe header> <body>" on /echo, and 404 elsewhere. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default, so
        // tests never compete for a fixed port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[1024];
            // Copies the request body in 1 KB chunks until read returns no more bytes; a GET has
            // an empty body here.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            // The answer text is the same for every path and only the status differs, which is why
            // the 404 case still gets a body.
            boolean found = exchange.getRequestURI().getPath().equals("/echo");
            // The trailing "\nend" checks how the task joins lines: a GET with no body answers
            // "GET p1 \nend", and the test expects "GET p1 end", so the line break is dropped.
            byte[] answer = (exchange.getRequestMethod() + " "
                    + exchange.getRequestHeaders().getFirst("X-Probe") + " "
                    + body.toString("UTF-8") + "\nend").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Uses the address and port the server actually bound, since the port is only known after
        // create.
        base = "http://" + server.getAddress().getAddress().getHostAddress() + ":"
                + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Stays at false, 0 and null unless the listener is called.
     */
    private static final class Result {
        boolean ok;
        int code;
        String body;
    }

    private Result send(HttpRequestTask.RequestContract.HttpMethod method, String url, String body) {
        Result result = new Result();
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.body = body;
        // The header value comes back as the second word of the answer, which proves the task sent
        // the headers.
        request.headers = Collections.singletonMap("X-Probe", "p1");
        request.listener = (ok, code, response) -> {
            result.ok = ok;
            result.code = code;
            result.body = response;
        };
        HttpRequestTask task = new HttpRequestTask();
        // The task reports through its callback field, so the HttpRequest set up above is what
        // receives the outcome.
        task.callback = request;
        if (method == HttpRequestTask.RequestContract.HttpMethod.POST) {
            task.sendPost();
        } else {
            task.sendGet();
        }
        return result;
    }

    @Test
    public void getAndPostComeBackThroughReadResponse() throws Exception {
        Result get = send(HttpRequestTask.RequestContract.HttpMethod.GET, base + "/echo", null);
        assertTrue(get.ok);
        assertEquals(200, get.code);
        assertEquals("GET p1 end", get.body);

        Result post = send(HttpRequestTask.RequestContract.HttpMethod.POST, base + "/echo", "a=1");
        assertTrue(post.ok);
        // "POST p1 a=1\nend" loses its line break and gives "POST p1 a=1end", with the form body
        // echoed between header and "end".
        assertEquals("POST p1 a=1end", post.body);
    }

    @Test
    public void errorStatusAndFailuresAreReportedNotOk() throws Exception {
        Result missing = send(HttpRequestTask.RequestContract.HttpMethod.GET, base + "/none", null);
        // A 404 counts as not ok, yet both the status and the error body are still passed to the
        // listener.
        assertFalse(missing.ok);
        assertEquals(404, missing.code);
        assertEquals("GET p1 end", missing.body);

        // A bad URL fails inside the task, which reports a null connection.
        Result failed = send(HttpRequestTask.RequestContract.HttpMethod.POST, "no-scheme", "a=1");
        assertFalse(failed.ok);
        // -1 matches no HTTP status, so it marks a request that never got an answer.
        assertEquals(-1, failed.code);
        assertNull(failed.body);
    }
}
