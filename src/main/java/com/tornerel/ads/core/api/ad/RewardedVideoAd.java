package com.tornerel.ads.core.api.ad;

public class RewardedVideoAd {

    /**
     * What a rewarded video gives: so many of a named reward.
     */
    public static class RewardItem {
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
