/*
 * Parses a mission result, an asset name with its change and new total, from JSON text.
 */
package com.prirato.strategy.normal.bean;

import org.json.JSONObject;

public class NormalMissionResult {
    private String assetName;
    private double deltaAmount;
    private double totalAmount;

    /**
     * Stricter than NormalAssetStock: all three keys are required. A missing key, or an amount
     * that is neither a number nor a numeric string, returns null. getDouble accepts "1.5" as 1.5.
     */
    public static NormalMissionResult fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            NormalMissionResult result = new NormalMissionResult();
            result.assetName = object.getString("asset_name");
            result.deltaAmount = object.getDouble("delta_amount");
            result.totalAmount = object.getDouble("total_amount");
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public String getAssetName() {
        return assetName;
    }

    public double getDeltaAmount() {
        return deltaAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
