package com.prirato.base.roxhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends a request on its own thread and hands the reply to the listener on the main thread: the
 * body for a 2xx status, else the status (-1 when no connection was made).
 */
public class JsonRequestHelper {

    public interface OnRequestListener {
        void onFail(int statueCode);

        void onSuccess(String result);
    }

    public static void post(String url, Map<String, String> headers, String json, OnRequestListener listener) {
        request("POST", url, headers, json, listener);
    }

    public static void get(String url, Map<String, String> headers, OnRequestListener listener) {
        request("GET", url, headers, null, listener);
    }

    private static void request(final String method, final String url, final Map<String, String> headers,
                                final String body, final OnRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String result = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet())
                            connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    if (body != null) {
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    status = connection.getResponseCode();
                    if (status >= 200 && status < 300) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                            result = bytes.toString("UTF-8");
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final int finalStatus = status;
                final String finalResult = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResult != null) listener.onSuccess(finalResult);
                        else listener.onFail(finalStatus);
                    }
                });
            }
        }).start();
    }
}
