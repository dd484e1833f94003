package com.tornerel.ads.core.api.listener;

/**
 * Why an ad or one of its line items failed.
 */
public class AdError {
    private int code;
    private String shortMessage;
    private String innerMessage;
    private String lineItemMessage;
    private int lineItemCode;

    public int getCode() {
        return code;
    }

    public String getShortMessage() {
        return shortMessage;
    }

    public String getInnerMessage() {
        return innerMessage;
    }

    public String getLineItemMessage() {
        return lineItemMessage;
    }

    public int getLineItemCode() {
        return lineItemCode;
    }
}
