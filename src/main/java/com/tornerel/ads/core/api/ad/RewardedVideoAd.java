package com.tornerel.ads.core.api.ad;

import android.content.Context;

import unnamed.RewardedVideoManager;

/**
 * The app's rewarded video ad of one ad unit.
 */
public class RewardedVideoAd extends RewardedVideoManager {

    /**
     * All loading and showing is inherited; this only passes the context on.
     */
    public RewardedVideoAd(Context context) {
        super(context);
    }

    /**
     * What the user gets for watching.
     */
    public static class RewardItem {
        /**
         * Fixed once made; label and amount show only through toString here.
         */
        private final String label;
        private final int amount;

        public RewardItem(String label, int amount) {
            this.label = label;
            this.amount = amount;
        }

        @Override
        public String toString() {
            return "RewardItem{label=" + label + ", amount=" + amount + "}";
        }
    }
}
