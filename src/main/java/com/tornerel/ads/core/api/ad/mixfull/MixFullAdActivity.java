/*
 * Shows an ad view or a splash ad full screen in its own activity. showAd parks the holder in a
 * static field and starts the activity. onCreate takes the holder once, clears the field, and
 * builds a root FrameLayout with the ad view plus, except for splash ads, a Close button. Closing
 * by the button, by back, or through the splash hook all end in onDestroy, which tells the
 * holder's listener.
 */
package com.tornerel.ads.core.api.ad.mixfull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.ViewUtil;

import unnamed.SplashAdapter;

/**
 * Shows a banner, native or feed ad's view, or a splash ad, full screen. Closing it tells the
 * holder's listener; a splash closes it when it ends.
 */
public class MixFullAdActivity extends Activity {

    /**
     * What to show; showAd hands it to the activity it starts.
     */
    public static class MixFullAdHolder {
        /**
         * The ad view to show, ignored when splashAdapter is set.
         */
        public View view;
        public AdType adType;
        public ILineItem lineItem;
        /**
         * Defaults to false, so back is swallowed unless the holder sets it.
         */
        public boolean enableBack;
        public MixFullAdCloseListener listener;
        public SplashAdapter splashAdapter;
        /**
         * Written by onCreate for splash ads, not by the caller; calling its onClose finishes this
         * activity.
         */
        public MixFullAdCloseListener splashCloseListener;
    }

    public interface MixFullAdCloseListener {
        void onClose();
    }

    /**
     * A static hand-off, since a View cannot travel in an Intent. A second showAd before onCreate
     * replaces the first holder: the first activity created takes the latest holder, and the other
     * finishes empty.
     */
    private static MixFullAdHolder sPendingHolder;
    private MixFullAdHolder mHolder;

    public static void showAd(Context context, MixFullAdHolder holder) {
        sPendingHolder = holder;
        Intent intent = new Intent(context, MixFullAdActivity.class);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so such contexts get the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHolder = sPendingHolder;
        sPendingHolder = null;
        // Null when the activity is recreated or started without showAd. There is nothing to show,
        // so it closes at once and onDestroy calls no listener.
        if (mHolder == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        View adView = mHolder.view;
        // For a splash, the adapter supplies the view instead of holder.view.
        if (mHolder.splashAdapter != null) {
            adView = mHolder.splashAdapter.innerGetAdView();
            mHolder.splashCloseListener = new MixFullAdCloseListener() {
                @Override
                public void onClose() {
                    finish();
                }
            };
        }
        if (adView != null) {
            // A view can have only one parent, and adding one still attached elsewhere throws
            // IllegalStateException.
            ViewUtil.removeFromParent(adView);
            root.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // A splash gets no Close button; it ends through its hook, or by back when enableBack is
        // set.
        if (mHolder.adType != AdType.Splash) {
            Button close = new Button(this);
            close.setText("Close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // Without a holder, or with enableBack false, back presses are ignored and the page stays
        // open.
        if (mHolder != null && mHolder.enableBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy runs however the activity finishes, so the listener hears about every close,
        // once per activity.
        if (mHolder != null && mHolder.listener != null) {
            mHolder.listener.onClose();
        }
    }
}
