package com.nath.ads.core.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.UrlHandler;

/**
 * What a tap on an ad page can lead to. A {@link UrlHandler} tries its actions in this order.
 */
public enum UrlAction {

    /** about: pages stay where they are. */
    NOOP {
        @Override
        public boolean canHandle(Uri uri) {
            return "about".equals(uri.getScheme());
        }

        // Does nothing, so the page stays where it is.
        @Override
        public void handle(UrlHandler urlHandler, Context context, Uri uri) {
        }
    },

    HANDLE_PHONE_SCHEME {
        @Override
        public boolean canHandle(Uri uri) {
            return "tel".equals(uri.getScheme());
        }

        @Override
        public void handle(UrlHandler urlHandler, Context context, Uri uri) {
            start(context, new Intent(Intent.ACTION_DIAL, uri));
        }
    },

    OPEN_APP_MARKET {
        @Override
        public boolean canHandle(Uri uri) {
            return "market".equals(uri.getScheme());
        }
    },

    OPEN_NATIVE_BROWSER {
        @Override
        public boolean canHandle(Uri uri) {
            return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
        }
    },

    /** An intent: url; when no app takes it, its browser_fallback_url opens instead. */
    FOLLOW_DEEP_LINK_WITH_FALLBACK {
        @Override
        public boolean canHandle(Uri uri) {
            return "intent".equals(uri.getScheme());
        }

        @Override
        public void handle(UrlHandler urlHandler, Context context, Uri uri) throws Exception {
            // parseUri throws on a malformed intent url, which reaches the caller through the
            // throws clause.
            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            // A null result means no installed app can take the intent.
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                String fallback = intent.getStringExtra("browser_fallback_url");
                if (fallback == null) {
                    throw new Exception("No app and no fallback for " + uri);
                }
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallback));
            }
            start(context, intent);
        }
    },

    /** Any other app's scheme. */
    FOLLOW_DEEP_LINK {
        @Override
        public boolean canHandle(Uri uri) {
            // A uri with no scheme, such as a relative one, matches no action.
            return uri.getScheme() != null && !OPEN_NATIVE_BROWSER.canHandle(uri);
        }
    };

    /**
     * Order matters: FOLLOW_DEEP_LINK takes almost any scheme, so it must stay last, after the
     * specific actions.
     */
    public abstract boolean canHandle(Uri uri);

    /** Opens the uri in the app that takes it. */
    public void handle(UrlHandler urlHandler, Context context, Uri uri) throws Exception {
        start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    static void start(Context context, Intent intent) {
        // addFlags changes the passed intent. NEW_TASK is needed because the context may not be an
        // activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
