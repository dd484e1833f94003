package com.tornerel.ads.core.internal.d;

/**
 * Unchecked failure for a call made in the wrong state or with a bad argument.
 */
public class b extends RuntimeException {

    public b(String message) {
        super(message);
    }
}
