/*
 * Process-wide coordinator for strategy requests: it reads the config URL and custom domain once,
 * keeps one StrategyClient per strategy id, and performs the network calls those clients delegate
 * to. Each POST method starts from CommonHelper's base params, adds strategy_version when
 * StrategyConfigCallback has stored one, serializes the map to JSON and posts it. Replies map onto
 * the caller's callback as 5900 for transport failures, 5901 for errors while sending, 5911 for
 * empty or unparseable bodies, and the server's own code and message otherwise. Withdraw and asset
 * queries go through StrategyCoreImpl and only translate its results.
 */
package unnamed;

import android.text.TextUtils;

import com.prirato.base.CommonCallback;
import com.prirato.base.PriraTo;
import com.prirato.base.core.CommonHelper;
import com.prirato.base.roxhttp.HttpUtils;
import com.prirato.base.roxhttp.JsonRequestHelper;
import com.prirato.strategy.base.core.StrategyCoreImpl;
import com.prirato.strategy.base.utils.LogUtil;
import com.prirato.strategy.base.utils.SPUtil;
import com.prirato.strategy.normal.bean.NormalAssetsInfo;
import com.prirato.strategy.normal.bean.NormalMissionResult;
import com.prirato.strategy.normal.bean.PiggyBank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrategyManager {
    /**
     * Config endpoint that StrategyClient passes to StrategyCoreImpl.getStrategyConfig; set once
     * in the constructor.
     */
    public String strategyUrl;

    /**
     * Prefix of every endpoint URL built here; it is read once, so a domain configured later is
     * not picked up by this instance.
     */
    public String customDomain;

    /**
     * Lazily created by getInstance; volatile, so no thread sees it before it is built.
     */
    public static volatile StrategyManager instance;

    /**
     * A concurrent map, so the unlocked reads in getClient can run while another thread inserts.
     */
    public Map<Integer, StrategyClient> clients = new ConcurrentHashMap<>();

    public StrategyManager() {
        // Both values are read through PriraTo.getContext() when the first getInstance call runs
        // the constructor, and never again.
        strategyUrl = CommonHelper.getROXStrategyUrl(PriraTo.getContext());
        customDomain = CommonHelper.getCustomDomain(PriraTo.getContext(), "strategy_domain");
    }

    public static StrategyManager getInstance() {
        // The first check skips the lock once the instance exists.
        if (instance == null) {
            synchronized (StrategyManager.class) {
                // The second check, made under the lock, stops two racing threads from each
                // building an instance.
                if (instance == null) {
                    instance = new StrategyManager();
                }
            }
        }

        return instance;
    }

    /**
     * Fast path reads the concurrent map without locking; only creation is guarded, by the class
     * lock, so each strategyId keeps one client.
     */
    public StrategyClient getClient(int strategyId) {
        if (clients.containsKey(strategyId)) {
            return clients.get(strategyId);
        } else {
            synchronized (StrategyManager.class) {
                // Re-checked under the lock because another thread may have added the client after
                // the fast-path check; without it a second client would replace the first.
                if (!clients.containsKey(strategyId)) {
                    clients.put(strategyId, new StrategyClient(strategyId));
                }

                return clients.get(strategyId);
            }

        }
    }

    /**
     * Posts asset_task_id, strategy_id and, if stored, strategy_version to the update_task URL.
     * The reply is handled just as PrizeMissionResultListener handles it, but the body has no
     * prize amount or source.
     */
    public void executeMission(int strategyId, String taskId, CommonCallback<NormalMissionResult> callback) {
        final String url = StrategyHelper.getUpdateTaskUrl(customDomain);
        LogUtil.d("ROXStrategy2", "the final url is " + StrategyHelper.getUpdateTaskUrl(customDomain));
        HashMap<String, Object> params = CommonHelper.generateBaseParams(PriraTo.getContext());
        params.put("asset_task_id", taskId);
        params.put("strategy_id", strategyId);
        SPUtil sp = SPUtil.getDefault();
        // Written by StrategyConfigCallback after a successful config fetch; until then it is
        // empty and the key is left out of the body.
        String version = sp.getString(PriraTo.getContext(), "sp_strategy_info_path", "sp_strategy_info_version");
        if (!TextUtils.isEmpty(version)) {
            params.put("strategy_version", version);
        }

        try {
            JSONObject jPost = new JSONObject();
            // putOpt drops entries whose value is null, so a null taskId is omitted from the body
            // rather than sent as JSON null.
            for (String key : params.keySet())
                jPost.putOpt(key, params.get(key));

            // Only exceptions thrown while building or posting reach the catch below as 5901; the
            // outcome of the request arrives in the listener.
            JsonRequestHelper.post(url, HttpUtils.generatePriraToPostHeader(),
                    jPost.toString(), new JsonRequestHelper.OnRequestListener() {
                        @Override
                        public void onFail(int statueCode) {
                            // Any HTTP failure becomes 5900, with the status code as the message
                            // text.
                            callback.onFailed(5900, String.valueOf(statueCode));
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                if (!TextUtils.isEmpty(result)) {
                                    LogUtil.d("StrategyBase", "the result is " + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    // A body with no numeric code reads as 0 and takes the success
                                    // branch.
                                    int code = jsonObject.optInt("code");
                                    if (code == 0) {
                                        // success
                                        NormalMissionResult missionResult = NormalMissionResult.fromJson(jsonObject.optJSONObject("data").toString());
                                        // A missing data object makes toString throw, so that case
                                        // ends as 5911 in the catch, while data that parses to
                                        // null gives 5910.
                                        if (missionResult != null) {
                                            callback.onSuccess(missionResult);
                                        } else {
                                            callback.onFailed(5910, "server response parse null object");
                                        }
                                    } else {
                                        //failed
                                        String msg = jsonObject.optString("message");
                                        // Codes other than 0 reach the caller unchanged, with the
                                        // server message or an empty string.
                                        callback.onFailed(code, msg);
                                    }
                                } else {
                                    // An empty body gives 5911, the same as one that fails to
                                    // parse.
                                    callback.onFailed(5911, "server response parse error");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onFailed(5911, "server response parse error");
                            }
                        }
                    });
        } catch (Exception e) {
            callback.onFailed(5901, "sdk internal error");
            LogUtil.d("StrategyBase", "Send ROX post request error");
            e.printStackTrace();
        }
    }

    /**
     * Unlike executeMission, no strategy_version is added: the base params and the form, behavior
     * and time strings go to StrategyCoreImpl.withdraw together with the withdraw URL.
     */
    public void withdraw(int strategyId, String assetTaskId, String formResultStr, String behaviorSeq, String timeSeq, CommonCallback<Boolean> callback) {

        HashMap<String, Object> params = CommonHelper.generateBaseParams(PriraTo.getContext());
        LogUtil.d("ROXStrategy2", "the final url is " + StrategyHelper.getWithdrawUrl(customDomain));
        StrategyCoreImpl.withdraw(StrategyHelper.getWithdrawUrl(customDomain), strategyId, assetTaskId, formResultStr, behaviorSeq, timeSeq, params, new CommonCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The result is unboxed as a boolean and false is reported as 5901, so callers
                // only ever see onSuccess(true).
                if ((boolean)obj) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailed(5901, "sdk internal error");
                }
            }

            @Override
            public void onFailed(int errorCode, String desc) {
                // Failures from the core keep their own code and description.
                callback.onFailed(errorCode, desc);
            }
        });

    }

    /**
     * Uses the same withdraw URL as withdraw but passes only the task id and base params to
     * StrategyCoreImpl.extremeWithdraw; results are translated the same way as there.
     */
    public void extremeWithdraw(int strategyId, String assetTaskId, CommonCallback<Boolean> callback) {
        HashMap<String, Object> params = CommonHelper.generateBaseParams(PriraTo.getContext());
        LogUtil.d("ROXStrategy2", "the final url is " + StrategyHelper.getWithdrawUrl(customDomain));
        StrategyCoreImpl.extremeWithdraw(StrategyHelper.getWithdrawUrl(customDomain), strategyId, assetTaskId, params, new CommonCallback() {
            @Override
            public void onSuccess(Object obj) {
                if ((boolean)obj) {
                    callback.onSuccess(true);
                } else {
                    callback.onFailed(5901, "sdk internal error");
                }
            }

            @Override
            public void onFailed(int errorCode, String desc) {
                callback.onFailed(errorCode, desc);
            }
        });
    }

    public void getAssetInfo(int strategyId, CommonCallback<NormalAssetsInfo> callback) {
        // asset_info sits under the same default strategy path as update_task and withdraw.
        final String url = customDomain + "/api/v1/strategy/default/asset_info";
        LogUtil.d("ROXStrategy2", "the final url is " + url);
        StrategyCoreImpl.queryAssetInfo(customDomain + "/api/v1/strategy/default/asset_info", strategyId, new CommonCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The core hands the body over as a String; a null parse result gives 5910 here,
                // whereas a null config gives 5911 in StrategyConfigCallback.
                NormalAssetsInfo assetsInfo = NormalAssetsInfo.fromJson((String)obj);
                if (assetsInfo != null) {
                    // The caller is notified before A/B tracking runs, so anything thrown by
                    // tracking happens after the callback has fired.
                    callback.onSuccess(assetsInfo);
                    if (!TextUtils.isEmpty(assetsInfo.getAbGroup())) {
                        // Empty groups are skipped; trackAbGroup itself sends nothing once its
                        // stored status matches.
                        StrategyHelper.trackAbGroup(PriraTo.getContext(), assetsInfo.getAbId(), assetsInfo.getAbGroup());
                    }
                } else {
                    callback.onFailed(5910, "server response parse null object");
                }
            }

            @Override
            public void onFailed(int errorCode, String desc) {
                callback.onFailed(errorCode, desc);
            }

        });
    }

    /**
     * Posts the base params, strategy_version if stored, and piggy_bank_id; unlike the mission
     * calls, the body carries no strategy id.
     */
    public void withdrawPiggyBank(int piggyBankId, CommonCallback<Boolean> callback) {
        final HashMap<String, Object> params = CommonHelper.generateBaseParams(PriraTo.getContext());
        SPUtil sp = SPUtil.getDefault();
        String version = sp.getString(PriraTo.getContext(), "sp_strategy_info_path", "sp_strategy_info_version");
        if (!TextUtils.isEmpty(version)) {
            params.put("strategy_version", version);
        }
        params.put("piggy_bank_id", piggyBankId);

        // Piggy bank endpoints use their own path, separate from the default strategy ones.
        final String url = customDomain + "/api/v1/strategy/piggy/bank/withdraw";
        LogUtil.d("ROXStrategy2", "the final url is " + url);

        try {
            JSONObject jPost = new JSONObject();
            for (String key : params.keySet())
                jPost.putOpt(key, params.get(key));

            JsonRequestHelper.post(url, HttpUtils.generatePriraToPostHeader(),
                    jPost.toString(), new JsonRequestHelper.OnRequestListener() {
                        @Override
                        public void onFail(int statueCode) {
                            // Transport failures map to 5900 with the status as text, as in the
                            // mission calls.
                            callback.onFailed(5900, String.valueOf(statueCode));
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                if (!TextUtils.isEmpty(result)) {
                                    LogUtil.d("StrategyBase", "the result is " + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    int code = jsonObject.optInt("code");
                                    // Code 0 alone means success; the data object is not read.
                                    if (code == 0) {
                                        // success
                                        callback.onSuccess(true);
                                    } else {
                                        //failed
                                        String msg = jsonObject.optString("message");
                                        // Nonzero codes pass through with the server's message.
                                        callback.onFailed(code, msg);
                                    }
                                } else {
                                    callback.onFailed(5911, "server response parse error");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onFailed(5911, "server response parse error");
                            }
                        }
                    });
        } catch (Exception e) {
            callback.onFailed(5901, "sdk internal error");
            LogUtil.d("StrategyBase", "Send ROX post request error");
            e.printStackTrace();
        }
    }

    /**
     * Requests the bank list with only the base params and strategy_version, with no bank id or
     * strategy id.
     */
    public void getPiggyBanks(CommonCallback<List<PiggyBank>> callback) {
        final HashMap<String, Object> params = CommonHelper.generateBaseParams(PriraTo.getContext());
        SPUtil sp = SPUtil.getDefault();
        String version = sp.getString(PriraTo.getContext(), "sp_strategy_info_path", "sp_strategy_info_version");
        if (!TextUtils.isEmpty(version)) {
            params.put("strategy_version", version);
        }

        final String url = customDomain + "/api/v1/strategy/piggy/bank/list";
        LogUtil.d("ROXStrategy2", "the final url is " + url);

        try {
            JSONObject jPost = new JSONObject();
            for (String key : params.keySet())
                jPost.putOpt(key, params.get(key));

            JsonRequestHelper.post(url, HttpUtils.generatePriraToPostHeader(),
                    jPost.toString(), new JsonRequestHelper.OnRequestListener() {
                        @Override
                        public void onFail(int statueCode) {
                            callback.onFailed(5900, String.valueOf(statueCode));
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                if (!TextUtils.isEmpty(result)) {
                                    LogUtil.d("StrategyBase", "the result is " + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    int code = jsonObject.optInt("code");
                                    if (code == 0) {
                                        // A success reply without data makes the array lookup
                                        // below throw, which ends as 5911.
                                        JSONObject data = jsonObject.optJSONObject("data");
                                        List<PiggyBank> banks = new ArrayList<>();
                                        // A missing or empty piggy_bank array is still a success,
                                        // delivered as an empty list.
                                        JSONArray array = data.optJSONArray("piggy_bank");
                                        if (array != null && array.length() > 0) {
                                            for (int i = 0; i < array.length(); i++) {
                                                // getJSONObject throws on an element that is not an
                                                // object, so the whole call fails with 5911 instead
                                                // of skipping that element.
                                                banks.add(PiggyBank.fromJson(array.getJSONObject(i).toString()));
                                            }
                                        }
                                        callback.onSuccess(banks);

                                    } else {
                                        //failed
                                        String msg = jsonObject.optString("message");
                                        callback.onFailed(code, msg);
                                    }
                                } else {
                                    callback.onFailed(5911, "server response parse error");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onFailed(5911, "server response parse error");
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached when serializing the params or starting the post throws before any listener
            // call.
            callback.onFailed(5901, "sdk internal error");
            LogUtil.d("StrategyBase", "Send ROX post request error");
            e.printStackTrace();
        }
    }
}
