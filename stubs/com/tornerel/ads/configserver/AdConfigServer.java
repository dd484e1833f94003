// Stand-in for the ad SDK's config server: on 127.0.0.1 it answers "v3/ska/skc" (the global config) and
// "v3/ska/medc" (an ad unit's config) from the data file stubs/adconfig/ad_config.json. Like the real server it
// takes the AES-encrypted gzip JSON that RemoteConfigManager sends and answers {"code":200,"data":...} with the
// config encrypted under the app id, through the project's own CryptoUtils; an unknown ad unit or a body that does
// not decrypt gets an error code. Every request it takes is kept in `requests` as {"path":..., "body":...}.
package com.tornerel.ads.configserver;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import unnamed.CryptoUtils;

public class AdConfigServer {
    public static final String DATA_FILE = "stubs/adconfig/ad_config.json";

    public final BlockingQueue<JSONObject> requests = new LinkedBlockingQueue<>();
    private final JSONObject data;
    private final HttpServer server;

    /**
     * Starts on the port of the setting "tornerel_ads_base_url", serving the data file.
     */
    public static AdConfigServer start(Context context) throws Exception {
        String baseUrl = context.getString(context.getResources()
                .getIdentifier("tornerel_ads_base_url", "string", context.getPackageName()));
        return new AdConfigServer(URI.create(baseUrl).getPort(), readData());
    }

    public static JSONObject readData() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
    }

    /**
     * Starts on 127.0.0.1 at the port (0 for a free one) with these data: {"global":{...},
     * "ad_units":{"<id>":{...}}}. A global config with no "base_url" gets this server's.
     */
    public AdConfigServer(int port, JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v3/ska/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            byte[] gzip = CryptoUtils.decrypt(readAll(exchange.getRequestBody()),
                    "REQUEST_AES_KEY_PLACEHOLDER", "REQUEST_AES_IV_PLACEHOLDER");
            if (gzip == null) {
                reply.put("code", 400).put("msg", "body does not decrypt");
            } else {
                JSONObject body = new JSONObject(new String(readAll(new GZIPInputStream(new ByteArrayInputStream(gzip))),
                        StandardCharsets.UTF_8));
                String path = exchange.getRequestURI().getPath();
                requests.add(new JSONObject().put("path", path).put("body", body));
                JSONObject config;
                if (path.endsWith("/skc")) {
                    config = new JSONObject(data.getJSONObject("global").toString());
                    // Unlike a remote server, this one fills in its own address, so the client's
                    // later requests come back here.
                    if (!config.has("base_url")) {
                        config.put("base_url", getBaseUrl());
                    }
                } else {
                    config = data.getJSONObject("ad_units").optJSONObject(body.optString("ad_id"));
                }
                if (config == null) {
                    reply.put("code", 404).put("msg", "no config for " + path + " " + body.optString("ad_id"));
                } else {
                    String appId = body.optString("app_id");
                    reply.put("code", 200).put("data", CryptoUtils.toBase64(
                            CryptoUtils.encrypt(config.toString().getBytes(StandardCharsets.UTF_8), appId, appId)));
                }
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(answer)) {
            out.write(reply.toString().getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        exchange.sendResponseHeaders(200, answer.size());
        try (OutputStream out = exchange.getResponseBody()) {
            answer.writeTo(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
