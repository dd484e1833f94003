/*
 * A BaseWebView that sends every navigation through a DspWebViewClient holding the page URL, and
 * answers JavaScript dialogs with a JsDialogChromeClient.
 */
package unnamed;

import android.content.Context;

public final class DspWebView extends BaseWebView {

    private String url;
    private DspWebViewClient webViewClient;

    public DspWebView(Context context) {
        // Defaults the URL to "".
        this(context, "");
    }

    public DspWebView(Context context, String url) {
        super(context);

        this.url = url;

        webViewClient = new DspWebViewClient(context);
        // The URL is given to the client before the client is installed on the view.
        webViewClient.url = this.url;
        setWebViewClient(webViewClient);
        setWebChromeClient(new JsDialogChromeClient());
    }
}
