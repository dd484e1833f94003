package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nath.ads.core.webview.UrlAction;

import java.util.EnumSet;

/**
 * Handles URLs on Android.
 */
public final class UrlHandler {

  private static final UrlCallback noopCallback = new UrlCallback() {
    @Override
    public void onHandled() {
    }
  };

  @NonNull
  private EnumSet<UrlAction> handlers;

  @NonNull
  private UrlCallback callback;

  private boolean handled;

  private UrlHandler(@NonNull final EnumSet<UrlAction> handlers,
                     @NonNull final UrlCallback callback) {
    // Copying keeps later changes to the caller's set from affecting this handler.
    this.handlers = EnumSet.copyOf(handlers);
    this.callback = callback;
    this.handled = false;
  }

  public static final class UrlHandlerBuilder {

    @NonNull
    private EnumSet<UrlAction> handlers = EnumSet.of(UrlAction.NOOP);

    @NonNull
    public UrlCallback callback = noopCallback;

    public final UrlHandlerBuilder setHandlers(@NonNull final EnumSet<UrlAction> handlers) {
      this.handlers = EnumSet.copyOf(handlers);
      return this;
    }

    public final UrlHandler build() {
      return new UrlHandler(handlers, callback);
    }
  }

  /**
   * 此处设定可用的访问 scheme
   */
  public static final EnumSet<UrlAction> defaultHandlers = EnumSet.of(
          UrlAction.HANDLE_PHONE_SCHEME,
          UrlAction.OPEN_APP_MARKET,
          UrlAction.OPEN_NATIVE_BROWSER,
          UrlAction.FOLLOW_DEEP_LINK_WITH_FALLBACK,
          UrlAction.FOLLOW_DEEP_LINK);


  /**
   * Takes a url and a context and passes it through a chain of {@link UrlAction}s until an action
   * can handle and resolve the url.
   *
   * @param context the current {@link Context}
   * @param url     the {@link String} url to be handled.
   * @return {@code true} if the a {@link UrlAction} has handled the url, {@code false} otherwise.
   */
  public final boolean handleUrl(@NonNull final Context context, @NonNull final String url) {
    if (TextUtils.isEmpty(url)) {
      reportFailure(null);
      return false;
    }

    UrlAction actionHandled = UrlAction.NOOP;
    Uri uri = Uri.parse(url);
    // EnumSet iterates in enum declaration order, not the order handlers were listed.
    for (UrlAction handler : handlers) {
      if (handler.canHandle(uri)) {
        try {
          handler.handle(this, context, uri);
          // The callback fires at most once per UrlHandler even if handleUrl is called again.
          if (!handled) {
            callback.onHandled();
            handled = true;
          }
          return true;
        } catch (Exception exception) {
          AdLog.log("UrlHandler", exception.getMessage());
          actionHandled = handler;
        }
      }
    }

    reportFailure(actionHandled);
    return false;
  }

  private static void reportFailure(@Nullable UrlAction cause) {
    // Nothing is reported past turning null into NOOP.
    if (cause == null) {
      cause = UrlAction.NOOP;
    }
  }

  public interface UrlCallback {
    /**
     * Called when the {@link UrlHandler} has handled the URL.
     */
    void onHandled();
  }

}
