/*
 * Parses one piggy bank, an id with a prize amount and an update time in milliseconds, from JSON
 * text.
 */
package com.prirato.strategy.normal.bean;

import org.json.JSONObject;

public class PiggyBank {
    private String piggyBankId;
    private double prizeAmount;
    private long updateTimeMS;

    /**
     * Returns null without piggy_bank_id; a missing prize_amount gives 0.0 and a missing
     * update_time_ms gives 0.
     */
    public static PiggyBank fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            PiggyBank bank = new PiggyBank();
            bank.piggyBankId = object.getString("piggy_bank_id");
            bank.prizeAmount = object.optDouble("prize_amount", 0);
            bank.updateTimeMS = object.optLong("update_time_ms");
            return bank;
        } catch (Exception e) {
            return null;
        }
    }

    public String getPiggyBankId() {
        return piggyBankId;
    }

    public double getPrizeAmount() {
        return prizeAmount;
    }

    public long getUpdateTimeMS() {
        return updateTimeMS;
    }
}
