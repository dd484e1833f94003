// Stand-in for a Pangle (ByteDance) ad: a title, a description, its material JSON and a plain view that reports show,
// click and close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class TTAd {
    /** A splash closes itself this long after it was shown. */
    public static final long SPLASH_TIME_MS = 3000;
    private static final int[] COLORS = {Color.GRAY, 0xFF1565C0, 0xFF2E7D32, 0xFF6A1B9A, 0xFFEF6C00};

    public interface InteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }

    private final Context context;
    private final int type;
    private final String title;
    private final String description;
    private InteractionListener listener;
    private TextView view;
    private boolean shown;

    TTAd(Context context, int type, String title, String description) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The ad's material as the SDK got it: its id, texts and interaction type (2, a page).
     */
    public JSONObject getMaterialJson() throws JSONException {
        return new JSONObject().put("ad_id", Integer.toHexString(System.identityHashCode(this))).put("title", title)
                .put("description", description).put("interaction_type", 2);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    private void onSeen(final View view) {
        if (shown || !view.isAttachedToWindow() || !view.isShown()) {
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onAdShow();
        }
        if (type == TTAdNative.TYPE_SPLASH) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            }, SPLASH_TIME_MS);
        }
    }

    /**
     * The ad's view: it reports the show once it is first seen, a click when tapped, and a splash closes after
     * SPLASH_TIME_MS.
     */
    public View getAdView() {
        if (view == null) {
            view = new TextView(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    onSeen(this);
                }

                @Override
                protected void onVisibilityChanged(View changedView, int visibility) {
                    super.onVisibilityChanged(changedView, visibility);
                    onSeen(this);
                }
            };
            view.setText(title + "\n" + description);
            view.setTextColor(Color.WHITE);
            view.setTextSize(18);
            view.setGravity(Gravity.CENTER);
            view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
            view.setBackgroundColor(COLORS[type % COLORS.length]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
        }
        return view;
    }
}
