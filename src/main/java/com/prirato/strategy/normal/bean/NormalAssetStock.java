/*
 * Parses one asset stock, a name and an amount, from JSON text; NormalAssetsInfo builds one for
 * each asset_stock entry.
 */
package com.prirato.strategy.normal.bean;

import org.json.JSONObject;

public class NormalAssetStock {
    private String assetName;
    private double assetAmount;

    /**
     * Returns null when the text is not a JSON object or asset_name is missing.
     */
    public static NormalAssetStock fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            NormalAssetStock stock = new NormalAssetStock();
            stock.assetName = object.getString("asset_name");
            // A missing or non-numeric asset_amount gives 0, so {"asset_name":"coin"} parses to
            // coin with 0.0.
            stock.assetAmount = object.optDouble("asset_amount", 0);
            return stock;
        } catch (Exception e) {
            return null;
        }
    }

    public String getAssetName() {
        return assetName;
    }

    public double getAssetAmount() {
        return assetAmount;
    }
}
