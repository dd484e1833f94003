package com.tornerel.ads.core.internal.impression;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells its listener each time the tracked view is drawn while it is shown, until destroyed.
 */
public class ImpressionTracker {

    private boolean mIsInnerAdapter;
    private View mView;
    private ViewTreeObserver.OnPreDrawListener mPreDrawListener;

    public ImpressionTracker(Context context) {
    }

    public void setIsInnerAdapter(boolean isInnerAdapter) {
        mIsInnerAdapter = isInnerAdapter;
    }

    public void track(final View view, final SimpleImpressionInterface impression) {
        destroy();
        mView = view;
        mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view.isShown()) {
                    impression.recordImpression(view);
                }
                return true;
            }
        };
        view.getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    public void destroy() {
        if (mView != null) {
            mView.getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
            mView = null;
        }
    }
}
