/*
 * Detaches a view from its parent ViewGroup; a null view or a non-ViewGroup parent is ignored.
 */
package com.tornerel.ads.core.api.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
