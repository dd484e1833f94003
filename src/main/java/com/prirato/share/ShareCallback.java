/*
 * Reports an outcome either as a result object through onSuccess or as an error code with its
 * description through onFailed.
 */
package com.prirato.share;

public interface ShareCallback {
    void onSuccess(Object result);

    void onFailed(int errorCode, String desc);
}
