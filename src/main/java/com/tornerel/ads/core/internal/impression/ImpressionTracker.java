package com.tornerel.ads.core.internal.impression;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an ad view and records an impression each time it is drawn while shown on screen, until
 * destroyed.
 */
public class ImpressionTracker {
    private View mView;
    private ViewTreeObserver.OnPreDrawListener mListener;

    public ImpressionTracker(Context context) {
    }

    /**
     * Marks a tracker that an SDK adapter runs, not the app; nothing tracks differently for it.
     */
    public void setIsInnerAdapter(boolean isInnerAdapter) {
    }

    public void track(final View view, final SimpleImpressionInterface impression) {
        // Stops watching any earlier view, so one tracker watches at most one view.
        destroy();
        mView = view;
        mListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // isShown requires the view and all its ancestors to be visible;
                // getGlobalVisibleRect is false when no part of the view is on screen.
                if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                    impression.recordImpression(view);
                }
                // Returning true lets the draw proceed; false would cancel the frame.
                return true;
            }
        };
        view.getViewTreeObserver().addOnPreDrawListener(mListener);
    }

    public void destroy() {
        // A second call does nothing, because mView is null after the first.
        if (mView != null) {
            mView.getViewTreeObserver().removeOnPreDrawListener(mListener);
            mView = null;
        }
    }
}
