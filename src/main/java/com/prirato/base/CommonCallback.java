/*
 * Generic result callback: onSuccess with the value, or onFailed with a code and a description.
 */
package com.prirato.base;

public interface CommonCallback<T> {
    void onSuccess(T result);

    void onFailed(int errorCode, String desc);
}
