package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * The SDK's web view base: a WebView with JavaScript on.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        // Every subclass has JavaScript on from construction.
        getSettings().setJavaScriptEnabled(true);
    }
}
