package com.nath.ads;

/**
 * The DSP SDK's switches.
 */
public final class NathAds {

    /**
     * Defaults to false.
     */
    private static boolean testMode;

    /**
     * @return whether bid requests are marked as tests
     */
    public static boolean getTestMode() {
        return testMode;
    }
}
