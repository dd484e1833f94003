package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Logs the start and end of each page a DSP web view loads, with the ad url its client carries.
 */
public final class PageTracker {

    /**
     * Two urls are logged: url is the page now loading, and client.url is the ad the client was
     * made for.
     */
    public static void onPageStarted(DspWebViewClient client, WebView view, String url, Bitmap favicon) {
        AdLog.log("Dsp", "onPageStarted: " + url + " (ad " + client.url + ")");
    }

    public static void onPageFinished(DspWebViewClient client, WebView view, String url) {
        AdLog.log("Dsp", "onPageFinished: " + url + " (ad " + client.url + ")");
    }
}
