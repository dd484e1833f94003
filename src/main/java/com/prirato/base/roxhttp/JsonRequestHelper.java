/*
 * post encodes the JSON as UTF-8 bytes and get passes no body. request starts a new thread for
 * each call, which uses HttpClient.post when there is a body and HttpClient.request when there is
 * none. An inner callback re-posts each outcome to a Handler on the main looper, so listener code
 * runs on the main thread and may touch the UI.
 */
package com.prirato.base.roxhttp;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import unnamed.HttpClient;

/**
 * Sends a request through {@link HttpClient} on its own thread and hands the reply to the
 * listener on the main thread: the body, else the HTTP status (-1 when no answer came).
 */
public class JsonRequestHelper {

    public interface OnRequestListener {
        void onFail(int statueCode);

        void onSuccess(String result);
    }

    public static void post(String url, Map<String, String> headers, String json, OnRequestListener listener) {
        // A null json throws NullPointerException here, on the caller's thread, before any thread
        // is started.
        request(url, headers, json.getBytes(StandardCharsets.UTF_8), listener);
    }

    public static void get(String url, Map<String, String> headers, OnRequestListener listener) {
        request(url, headers, null, listener);
    }

    private static void request(final String url, final Map<String, String> headers, final byte[] body,
                                final OnRequestListener listener) {
        // Created on the calling thread but bound to the main looper, so request works from any
        // caller thread.
        final Handler main = new Handler(Looper.getMainLooper());
        final HttpClient.HttpCallback onMain = new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(final String response) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(response);
                    }
                });
            }

            @Override
            public void onFail(final int statusCode) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(statusCode);
                    }
                });
            }
        };
        // A fresh thread for each request, not a pool; nothing here limits how many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any body, even an empty one from post(""), selects HttpClient.post; only get's
                // null body selects the plain request.
                if (body != null) {
                    HttpClient.post(url, headers, body, 10, onMain);
                } else {
                    HttpClient.request(url, headers, onMain);
                }
            }
        }).start();
    }
}
