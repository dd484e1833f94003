package com.tornerel.ads.core.internal.d;

/**
 * Unchecked failure for a call made in the wrong state or with a bad argument.
 */
public class IllegalCallException extends RuntimeException {

    public IllegalCallException(String message) {
        super(message);
    }
}
