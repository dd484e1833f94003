/*
 * Parses an asset info reply into abId, abGroup, a list of asset stocks and a list of withdraw
 * records. Each array element is handed to NormalAssetStock.fromJson or
 * StrategyWithdrawRecord.fromJson. Elements those parsers reject are skipped, so one bad entry
 * does not fail the whole reply.
 */
package com.prirato.strategy.normal.bean;

import com.prirato.strategy.base.bean.StrategyWithdrawRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NormalAssetsInfo {
    private int abId;
    private String abGroup;
    /**
     * Both lists are final and start empty, so they are never null; the getters return them
     * directly, so changes a caller makes show up here.
     */
    private final List<NormalAssetStock> assetStockList = new ArrayList<>();
    private final List<StrategyWithdrawRecord> withdrawRecords = new ArrayList<>();

    /**
     * Returns null when the text is not a JSON object, or when an array element is not an object,
     * because getJSONObject throws. A missing ab_id gives 0, a missing ab_group gives an empty
     * string, and absent arrays leave the lists empty.
     */
    public static NormalAssetsInfo fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            NormalAssetsInfo info = new NormalAssetsInfo();
            info.abId = object.optInt("ab_id");
            info.abGroup = object.optString("ab_group");
            JSONArray stocks = object.optJSONArray("asset_stock");
            // The null check sits in the loop condition, so a missing or non-array asset_stock
            // just skips the loop. Each element is turned back into text because the element
            // parser takes a string. For example, [{"asset_name":"a"},{}] keeps one stock: the
            // second element lacks asset_name and yields null.
            for (int i = 0; stocks != null && i < stocks.length(); i++) {
                NormalAssetStock stock = NormalAssetStock.fromJson(stocks.getJSONObject(i).toString());
                if (stock != null) info.assetStockList.add(stock);
            }
            JSONArray records = object.optJSONArray("withdraw_records");
            for (int i = 0; records != null && i < records.length(); i++) {
                StrategyWithdrawRecord record = StrategyWithdrawRecord.fromJson(records.getJSONObject(i).toString());
                if (record != null) info.withdrawRecords.add(record);
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public int getAbId() {
        return abId;
    }

    public String getAbGroup() {
        return abGroup;
    }

    public List<NormalAssetStock> getAssetStockList() {
        return assetStockList;
    }

    public List<StrategyWithdrawRecord> getWithdrawRecords() {
        return withdrawRecords;
    }
}
