/*
 * The WebView client for DSP pages. It hands every navigation to a UrlHandler with the default
 * actions instead of letting the page load it. When an action handles the URL, it calls the
 * optional click listener. It also logs resource loads and forwards page start and finish events
 * to PageTracker.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 用于 Dsp 页面承载
 */
public final class DspWebViewClient extends WebViewClient {

  private View.OnClickListener clickListener;

  public String url;

  private final Context context;

  DspWebViewClient(Context context) {
    this.context = context;
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    AdLog.log("Dsp", "shouldOverrideUrlLoading: "+ url);

    UrlHandler.UrlHandlerBuilder builder = new UrlHandler.UrlHandlerBuilder()
            .setHandlers(UrlHandler.defaultHandlers);
    builder.callback = new UrlHandler.UrlCallback() {
      @Override
      public void onHandled() {
        if (clickListener != null) {
          // The listener receives a null View, so listeners must not rely on the view argument.
          clickListener.onClick(null);
        }
      }
    };
    // The result is ignored. A URL that no action can handle is neither loaded nor reported to the
    // listener.
    builder.build().handleUrl(context, url);
    // Returning true tells the WebView not to load the URL itself.
    return true;
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    AdLog.log("Dsp", "onLoadResource: "+ url);

    super.onLoadResource(view, url);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // Passes this client to PageTracker, which receives the same view and URL the WebView gave.
    PageTracker.onPageFinished(this, view, url);
    super.onPageFinished(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    PageTracker.onPageStarted(this, view, url, favicon);
    super.onPageStarted(view, url, favicon);
  }

}
