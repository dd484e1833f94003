package com.tornerel.ads.core.internal.d;

/**
 * Checked failure of an id lookup, e.g. when the id service is absent or does not answer.
 */
public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
