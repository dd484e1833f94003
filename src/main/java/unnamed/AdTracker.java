/*
 * Sends each tracker url as its own request on a new thread, so the caller never waits for the
 * network; a failed request is only logged with its code and url, and a successful reply is
 * ignored.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Pings tracker urls off the main thread.
 */
public final class AdTracker {

    public static void track(Context context, List<String> urls) {
        // A null list sends nothing.
        if (urls == null) {
            return;
        }
        // Duplicate urls are each sent.
        for (final String url : urls) {
            send(url);
        }
    }

    static void send(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient.request(url, null, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(String body) {
                    }

                    @Override
                    public void onFail(int code) {
                        AdLog.log("AdTracker", "failed " + code + ": " + url);
                    }
                });
            }
        }).start();
    }
}
