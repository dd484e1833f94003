package com.tornerel.ads.core.internal.d;

/**
 * Checked failure of an id lookup, e.g. when the id service is absent or does not answer.
 */
public class IdUnavailableException extends Exception {

    public IdUnavailableException(String message) {
        super(message);
    }
}
