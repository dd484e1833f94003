// Stand-in for the Nath DSP's servers (material, dislike, event and tracker urls): an HTTP server on 127.0.0.1
// at the port of the "nath_material_url" setting. It answers every material url with one creative whose tracker urls
// point back at it ("nath_tracker_url"), answers "ok" to every other request, and records each request it gets.
package com.nath.ads.server;

import android.content.Context;
import android.net.Uri;

import com.devccc.grandslam.a01.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class DspServer {

    private final HttpServer server;
    private final String materialPath;
    private final String trackerUrl;
    /** Each request as "path?query", in the order they came. */
    public final List<String> requests = new ArrayList<>();

    private DspServer(Context context) throws IOException {
        Uri material = Uri.parse(context.getString(R.string.nath_material_url));
        materialPath = material.getPath();
        trackerUrl = context.getString(R.string.nath_tracker_url);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", material.getPort()), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public static DspServer start(Context context) throws IOException {
        return new DspServer(context);
    }

    public void stop() {
        server.stop(0);
    }

    /** Waits up to {@code millis} for a request whose path starts with {@code path}, and returns it. */
    public String await(String path, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            synchronized (requests) {
                for (String request : requests) {
                    if (request.startsWith(path)) {
                        return request;
                    }
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (requests) {
            requests.add(query == null ? path : path + "?" + query);
        }
        byte[] body;
        try {
            body = (path.startsWith(materialPath) ? material() : "ok").getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String material() throws JSONException {
        JSONArray progress = new JSONArray();
        for (double p : new double[] {0.25, 0.5, 0.75}) {
            progress.put(new JSONObject().put("progress", p).put("url", trackerUrl + "?e=progress" + p));
        }
        JSONObject json = new JSONObject().put("name", "material").put("landing_url", trackerUrl + "?e=landing")
                .put("title", "Title").put("description", "Description").put("progress_trackers", progress)
                .put("images", new JSONArray().put(new JSONObject().put("type", 0).put("url", trackerUrl + "?e=image"))
                        .put(new JSONObject().put("type", 1).put("url", trackerUrl + "?e=icon")));
        for (String key : new String[] {"start_trackers", "pause_trackers", "resume_trackers", "complete_trackers",
                "click_urls", "feedback_reasons", "close_reasons"}) {
            json.put(key, new JSONArray().put(new JSONObject().put("url", trackerUrl + "?e=" + key)));
        }
        return json.toString();
    }
}
