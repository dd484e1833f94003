/*
 * Sends strategy requests through CommonHelper.post and adapts its JSONObject reply to the
 * caller's untyped CommonCallback. getStrategyConfig and queryAssetInfo share postForData, which
 * builds fresh base params for each call. withdraw adds three form fields to the caller's map and
 * delegates to extremeWithdraw, which adds the ids and posts. Failures pass the error code and
 * description through unchanged.
 */
package com.prirato.strategy.base.core;

import com.prirato.base.CommonCallback;
import com.prirato.base.PriraTo;
import com.prirato.base.core.CommonHelper;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The strategy requests whose replies the callers parse themselves: config and asset info hand
 * on the reply's data as a JSON string, the withdraws hand on true.
 */
public class StrategyCoreImpl {

    public static void getStrategyConfig(String url, int strategyId, CommonCallback callback) {
        postForData(url, strategyId, callback);
    }

    public static void queryAssetInfo(String url, int strategyId, CommonCallback callback) {
        postForData(url, strategyId, callback);
    }

    /**
     * Writes into the caller's params map rather than a copy: three keys here, then strategy_id
     * and asset_task_id in extremeWithdraw, replacing any existing entries under those keys; a
     * null map throws NullPointerException before any request is sent.
     */
    public static void withdraw(String url, int strategyId, String assetTaskId, String formResultStr, String behaviorSeq,
                                String timeSeq, HashMap<String, Object> params, CommonCallback callback) {
        params.put("form_result", formResultStr);
        params.put("behavior_seq", behaviorSeq);
        params.put("time_seq", timeSeq);
        extremeWithdraw(url, strategyId, assetTaskId, params, callback);
    }

    /**
     * Unlike postForData, this builds no base params itself, so the caller's map must already hold
     * whatever else the endpoint needs.
     */
    public static void extremeWithdraw(String url, int strategyId, String assetTaskId, HashMap<String, Object> params,
                                       final CommonCallback callback) {
        params.put("strategy_id", strategyId);
        params.put("asset_task_id", assetTaskId);
        CommonHelper.post(url, params, new CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The reply's data is never read; reaching onSuccess at all is what counts as a
                // successful withdraw.
                callback.onSuccess(true);
            }

            @Override
            public void onFailed(int errorCode, String desc) {
                callback.onFailed(errorCode, desc);
            }
        });
    }

    /** Posts the base params with the strategy id; the reply's data goes to callback as a JSON string. */
    private static void postForData(String url, int strategyId, final CommonCallback callback) {
        // A new map on each call, so values put for one config or asset request never carry into
        // the next.
        HashMap<String, Object> params = CommonHelper.generateBaseParams(PriraTo.getContext());
        params.put("strategy_id", strategyId);
        CommonHelper.post(url, params, new CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The JSONObject is turned back into text so the caller's callback gets a String
                // it can hand to a fromJson parser.
                callback.onSuccess(data.toString());
            }

            @Override
            public void onFailed(int errorCode, String desc) {
                callback.onFailed(errorCode, desc);
            }
        });
    }
}
