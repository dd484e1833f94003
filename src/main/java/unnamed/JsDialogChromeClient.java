/*
 * Answers JavaScript alert, confirm, prompt and beforeunload requests by logging the message and
 * confirming at once. No dialog is ever shown, and the page continues as if the user had pressed
 * OK.
 */
package unnamed;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

final class JsDialogChromeClient extends  WebChromeClient {

    @Override
    public boolean onJsAlert(@NonNull final WebView view,
                             @NonNull final String url,
                             @NonNull final String message,
                             @NonNull final JsResult result) {
        AdLog.log("WebViews", message);
        result.confirm();
        // Returning true tells the WebView the dialog has been handled, so it shows no dialog of
        // its own.
        return true;
    }

    @Override
    public boolean onJsConfirm(@NonNull final WebView view,
                               @NonNull final String url,
                               @NonNull final String message,
                               @NonNull final JsResult result) {
        AdLog.log("WebViews", message);
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(@NonNull final WebView view,
                              @NonNull final String url,
                              @NonNull final String message,
                              @NonNull final String defaultValue,
                              @NonNull final JsPromptResult result) {
        AdLog.log("WebViews", message);
        // The prompt is confirmed without a value.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(@NonNull final WebView view,
                                    @NonNull final String url,
                                    @NonNull final String message,
                                    @NonNull final JsResult result) {
        // Confirming a beforeunload lets the page leave without asking the user.
        AdLog.log("WebViews", message);
        result.confirm();
        return true;
    }
}
