/*
 * A single shared instance posts a caller-built JSON string to the rewards server's event path
 * with the SDK's usual headers. The outcome is only logged, so a failed send is dropped and not
 * retried.
 */
package com.prirato.base.dataflyer;

import com.prirato.base.PriraTo;
import com.prirato.base.core.CommonHelper;
import com.prirato.base.roxhttp.HttpUtils;
import com.prirato.base.roxhttp.JsonRequestHelper;

import unnamed.RoxLog;

/**
 * Sends the SDK's events to the rewards server's event api.
 */
public class DataFlyerHelper {
    private static final DataFlyerHelper instance = new DataFlyerHelper();

    public static DataFlyerHelper getInstance() {
        return instance;
    }

    /**
     * The json is sent as given, with no checks. The url is built from PriraTo's context, so
     * PriraTo.init must have run first.
     */
    public void sendEvent(String json) {
        JsonRequestHelper.post(CommonHelper.getROXUrl(PriraTo.getContext()) + "/api/v1/event",
                HttpUtils.generatePriraToPostHeader(), json, new JsonRequestHelper.OnRequestListener() {
                    @Override
                    public void onFail(int statueCode) {
                        RoxLog.log("DataFlyer", "send event failed: " + statueCode);
                    }

                    @Override
                    public void onSuccess(String result) {
                        RoxLog.log("DataFlyer", "event sent: " + result);
                    }
                });
    }
}
