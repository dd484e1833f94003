/*
 * Parses one withdraw record, a task id and a request day, from JSON text; NormalAssetsInfo builds
 * one for each entry of its withdraw_records array.
 */
package com.prirato.strategy.base.bean;

import org.json.JSONObject;

public class StrategyWithdrawRecord {
    public String mWithdrawTaskId;
    /** The day of the request, yyyy-MM-dd. */
    public String mRequestDay;

    /**
     * Returns null when the text is not a JSON object or lacks withdraw_task_id, because getString
     * throws and the catch swallows it; a missing request_day is not an error and becomes an empty
     * string through optString.
     */
    public static StrategyWithdrawRecord fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            StrategyWithdrawRecord record = new StrategyWithdrawRecord();
            record.mWithdrawTaskId = object.getString("withdraw_task_id");
            record.mRequestDay = object.optString("request_day");
            return record;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "StrategyWithdrawRecord{mWithdrawTaskId=" + mWithdrawTaskId + ", mRequestDay=" + mRequestDay + "}";
    }
}
