/*
 * Parses one withdraw task, an id with a frequency and a frequency type, from JSON text.
 */
package com.prirato.strategy.normal.bean;

import org.json.JSONObject;

public class NormalStrategyWithdrawTask {
    private String id;
    private int frequency;
    private int frequencyType;

    /**
     * Only id is required: without it getString throws and the method returns null. A missing
     * frequency or frequency_type gives 0.
     */
    public static NormalStrategyWithdrawTask fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            NormalStrategyWithdrawTask task = new NormalStrategyWithdrawTask();
            task.id = object.getString("id");
            task.frequency = object.optInt("frequency");
            task.frequencyType = object.optInt("frequency_type");
            return task;
        } catch (Exception e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getFrequencyType() {
        return frequencyType;
    }
}
