/*
 * Carries why an ad load failed: a fixed code and short message chosen by one of six factory
 * methods, plus optional details attached through chained setters that each return this. Every
 * factory call builds a new instance, so details added to one failure never reach another.
 * getMessage and toString compose the parts into readable text.
 */
package com.tornerel.ads.core.api.listener;

import android.text.TextUtils;

import unnamed.AdUnit;

/**
 * An ad load failure: a code (1 to 6, mapped by EventReporter), its short message, the details
 * the line item appended and an inner message from the SDK.
 */
public class AdError {

    private final int code;
    private final String shortMessage;
    private String lineItemMessage;
    private String innerMessage;
    private boolean adUnitLevelError;
    private AdUnit adUnit;
    /**
     * 0 until set; TorneRelAdsTracker reports it as the duration of a failed ad unit load.
     */
    private long adUnitFailedSpentTime;

    private AdError(int code, String shortMessage) {
        this.code = code;
        this.shortMessage = shortMessage;
    }

    public static AdError INTERNAL_ERROR() {
        return new AdError(1, "Internal Error");
    }

    public static AdError INVALID_REQUEST() {
        return new AdError(2, "Invalid Request");
    }

    public static AdError NETWORK_ERROR() {
        return new AdError(3, "Network Error");
    }

    public static AdError NO_FILL() {
        return new AdError(4, "No Fill");
    }

    public static AdError OVER_IMP_CAP() {
        return new AdError(5, "Over Impression Cap");
    }

    public static AdError IN_IMP_PACE() {
        return new AdError(6, "In Impression Pace");
    }

    /**
     * Adds a detail; several details are joined with ", ".
     */
    public AdError appendError(String error) {
        // TextUtils.isEmpty treats null and "" alike, so the first detail stands alone: appending
        // "timeout" then "no ad" gives "timeout, no ad".
        lineItemMessage = TextUtils.isEmpty(lineItemMessage) ? error : lineItemMessage + ", " + error;
        return this;
    }

    public AdError innerMessage(String message) {
        innerMessage = message;
        return this;
    }

    public AdError setIsAdUnitLevelError(boolean adUnitLevelError, AdUnit adUnit) {
        this.adUnitLevelError = adUnitLevelError;
        this.adUnit = adUnit;
        return this;
    }

    public long getAdUnitFailedSpentTime() {
        return adUnitFailedSpentTime;
    }

    public AdError setAdUnitFailedSpentTime(long spentTime) {
        adUnitFailedSpentTime = spentTime;
        return this;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the same value as getCode.
     */
    public int getLineItemCode() {
        return code;
    }

    public String getShortMessage() {
        return shortMessage;
    }

    public String getLineItemMessage() {
        return lineItemMessage;
    }

    public String getInnerMessage() {
        return innerMessage;
    }

    /**
     * Example: NO_FILL with detail "timeout" and inner message "empty" gives "No Fill: timeout
     * (empty)"; empty parts are left out.
     */
    public String getMessage() {
        String message = shortMessage;
        if (!TextUtils.isEmpty(lineItemMessage)) {
            message += ": " + lineItemMessage;
        }
        if (!TextUtils.isEmpty(innerMessage)) {
            message += " (" + innerMessage + ")";
        }
        return message;
    }

    @Override
    public String toString() {
        // The ad unit id is added only when setIsAdUnitLevelError was given a non-null ad unit.
        return "AdError[" + code + "] " + getMessage() + (adUnit != null ? " AdUnit: " + adUnit.getId() : "");
    }
}
