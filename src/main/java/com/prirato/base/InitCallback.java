/*
 * Reports how init ended: onSuccess, or onFailed with a code and a description.
 */
package com.prirato.base;

public interface InitCallback {
    void onSuccess();

    void onFailed(int errorCode, String desc);
}
