package com.tornerel.ads.core.api.ad;

import android.view.Gravity;

/**
 * Where a Unity overlay ad sits on the screen: 0 top left, 1 top center, 2 top right, 3 center,
 * 4 bottom left, 5 bottom center, 6 bottom right.
 */
public class UnityAdPosition {
    private static final String[] DESCS = {"TopLeft", "TopCenter", "TopRight", "Center", "BottomLeft", "BottomCenter", "BottomRight"};
    /**
     * Same order as DESCS, so one index gives both the text and the gravity.
     */
    private static final int[] GRAVITIES = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
            Gravity.TOP | Gravity.RIGHT, Gravity.CENTER, Gravity.BOTTOM | Gravity.LEFT,
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.RIGHT};

    public static String getDesc(int position) {
        // A position out of range gives text such as "Unknown(7)" instead of throwing.
        return position >= 0 && position < DESCS.length ? DESCS[position] : "Unknown(" + position + ")";
    }

    /**
     * The gravity of the position; an unknown one is bottom center.
     */
    public static int getGravity(int position) {
        return position >= 0 && position < GRAVITIES.length ? GRAVITIES[position] : GRAVITIES[5];
    }
}
