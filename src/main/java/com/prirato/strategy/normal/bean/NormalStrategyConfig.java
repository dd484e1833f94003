/*
 * Parses a strategy config: the inherited version, abId and abGroup, and a list of withdraw tasks.
 * Each task element is parsed by NormalStrategyWithdrawTask.fromJson, and rejected tasks are
 * skipped.
 */
package com.prirato.strategy.normal.bean;

import com.prirato.strategy.base.bean.StrategyConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NormalStrategyConfig extends StrategyConfig {
    /**
     * Never null; it stays empty when withdraw_tasks is absent, and the getter returns the live
     * list.
     */
    private final List<NormalStrategyWithdrawTask> withdrawTaskList = new ArrayList<>();

    /**
     * Missing version or ab_group become empty strings and a missing ab_id becomes 0. The result
     * is null only for text that is not a JSON object or a task element that is not an object. For
     * example, a task without an id is dropped rather than failing the config.
     */
    public static NormalStrategyConfig fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            NormalStrategyConfig config = new NormalStrategyConfig();
            config.version = object.optString("version");
            config.abId = object.optInt("ab_id");
            config.abGroup = object.optString("ab_group");
            JSONArray tasks = object.optJSONArray("withdraw_tasks");
            for (int i = 0; tasks != null && i < tasks.length(); i++) {
                NormalStrategyWithdrawTask task = NormalStrategyWithdrawTask.fromJson(tasks.getJSONObject(i).toString());
                if (task != null) config.withdrawTaskList.add(task);
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    public List<NormalStrategyWithdrawTask> getWithdrawTaskList() {
        return withdrawTaskList;
    }
}
