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
import com.prirato.strategy.normal.bean.NormalStrategyConfig;
import com.prirato.strategy.normal.bean.PiggyBank;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * This class is constructed by {@link StrategyManager}, one client per strategy id.
 */
public class StrategyClient {
    public int strategyId;

    /**
     * This is the default constructor for client, better get get client from {@link #getClient(int strategyId)}
     *
     * @param strategyId the strategy id which will be used to get identify a user's asset status.
     */
    public StrategyClient(int strategyId) {
        this.strategyId = strategyId;
    }

    /**
     * This method will if there are already a client which is constructed with the same strategyId.
     *
     * @param strategyId the strategy id which will be used to get identify a user's asset status.
     * @return A client instance, each time they access the strategyId, will be still the same, the
     * strategy version won't affect it.
     */
    public static StrategyClient getClient(int strategyId) {
        return StrategyManager.getInstance().getClient(strategyId);
    }

    /**
     * You can only withdraw one piggy bank at a time.
     *
     * @param callback get result success or failed
     */
    public static void withdrawPiggyBank(int piggyBankId, CommonCallback<Boolean> callback) {
        StrategyManager.getInstance().withdrawPiggyBank(piggyBankId, callback);
    }

    /**
     * Queries the piggy bank list.
     *
     * @param callback get the piggy bank result on this callback
     */
    public static void getPiggyBanks(CommonCallback<List<PiggyBank>> callback) {
        StrategyManager.getInstance().getPiggyBanks(callback);
    }

    /**
     * Submits the task for this strategy.
     *
     * @param callback get the normal mission result on this callback
     */
    public void executeMission(final String taskId, CommonCallback<NormalMissionResult> callback) {
        StrategyManager.getInstance().executeMission(strategyId, taskId, callback);
    }

    /**
     * Submits the task for this strategy together with a prize amount.
     *
     * @param prizeAmount the prize amount sent with the task
     * @param callback    get the normal mission result on this callback
     */
    public void executeMission(final String taskId, double prizeAmount, CommonCallback<NormalMissionResult> callback) {
        // Same request as the three-argument executeMission, plus prize_amount; the reply is
        // parsed by PrizeMissionResultListener instead of the manager's inline listener.
        StrategyManager manager = StrategyManager.getInstance();
        final String url = StrategyHelper.getUpdateTaskUrl(manager.customDomain);
        LogUtil.d("ROXStrategy2", "the final url is " + StrategyHelper.getUpdateTaskUrl(manager.customDomain));
        HashMap<String, Object> params = CommonHelper.generateBaseParams(PriraTo.getContext());
        params.put("asset_task_id", taskId);
        params.put("strategy_id", strategyId);
        params.put("prize_amount", prizeAmount);
        SPUtil sp = SPUtil.getDefault();
        // strategy_version is sent only once StrategyConfigCallback has stored a non-empty
        // version; before any config fetch the key is left out.
        String version = sp.getString(PriraTo.getContext(), "sp_strategy_info_path", "sp_strategy_info_version");
        if (!TextUtils.isEmpty(version)) {
            params.put("strategy_version", version);
        }

        try {
            JSONObject jPost = new JSONObject();
            // putOpt skips null values, so a null taskId is dropped from the body instead of being
            // sent as JSON null.
            for (String key : params.keySet())
                jPost.putOpt(key, params.get(key));

            // Request setup and header errors land in the catch below as code 5901; network and
            // server errors come back through the listener.
            JsonRequestHelper.post(url, HttpUtils.generatePriraToPostHeader(),
                    jPost.toString(), new PrizeMissionResultListener(manager, callback));
        } catch (Exception e) {
            // The callback is not wrapped in its own try, so a throwing onFailed propagates out of
            // executeMission.
            callback.onFailed(5901, "sdk internal error");
            LogUtil.d("StrategyBase", "Send ROX post request error");
            e.printStackTrace();
        }
    }

    /**
     * @param assetTaskId   the task id received from server, this is identify a task in server side.
     * @param formResultStr the form answer string
     * @param behaviorSeq   the behaviorSeq string
     * @param callback      get result success or failed
     */
    public void withdraw(String assetTaskId, String formResultStr, String behaviorSeq, String timeSeq, CommonCallback<Boolean> callback) {
        StrategyManager.getInstance().withdraw(strategyId, assetTaskId, formResultStr, behaviorSeq, timeSeq, callback);
    }

    /**
     * Sent to the same withdraw endpoint as withdraw, but without form answers or behavior
     * sequences.
     */
    public void extremeWithdraw(String assetTaskId, CommonCallback<Boolean> callback) {
        StrategyManager.getInstance().extremeWithdraw(strategyId, assetTaskId, callback);
    }

    /**
     * @param source   used to identify prize source
     * @param callback get the normal mission result on this callback
     */
    public void submitMissionWithSource(final String taskId, final String source, CommonCallback<NormalMissionResult> callback) {
        // Same body as executeMission plus "source"; a null source is dropped by putOpt.
        StrategyManager manager = StrategyManager.getInstance();
        final String url = StrategyHelper.getUpdateTaskUrl(manager.customDomain);
        LogUtil.d("ROXStrategy2", "the final url is " + StrategyHelper.getUpdateTaskUrl(manager.customDomain));
        HashMap<String, Object> params = CommonHelper.generateBaseParams(PriraTo.getContext());
        params.put("asset_task_id", taskId);
        params.put("strategy_id", strategyId);
        params.put("source", source);
        SPUtil sp = SPUtil.getDefault();
        String version = sp.getString(PriraTo.getContext(), "sp_strategy_info_path", "sp_strategy_info_version");
        if (!TextUtils.isEmpty(version)) {
            params.put("strategy_version", version);
        }

        try {
            JSONObject jPost = new JSONObject();
            for (String key : params.keySet())
                jPost.putOpt(key, params.get(key));

            JsonRequestHelper.post(url, HttpUtils.generatePriraToPostHeader(),
                    jPost.toString(), new SourceMissionResultListener(manager, callback));
        } catch (Exception e) {
            callback.onFailed(5901, "sdk internal error");
            LogUtil.d("StrategyBase", "Send ROX post request error");
            e.printStackTrace();
        }
    }

    /**
     * By calling this method, you can get a global asset status for current strategy.
     *
     * @param callback get the status in success or failed
     */
    public void getAssetInfo(CommonCallback<NormalAssetsInfo> callback) {
        StrategyManager.getInstance().getAssetInfo(strategyId, callback);
    }

    /**
     * Fetches the configuration of this strategy.
     *
     * @param callback get the strategy configuration on this callback
     */
    public void getStrategyConfig(CommonCallback<NormalStrategyConfig> callback) {
        StrategyManager manager = StrategyManager.getInstance();
        // Reads the config from strategyUrl, not customDomain. A successful parse also stores the
        // strategy version that later mission and piggy bank requests attach.
        StrategyCoreImpl.getStrategyConfig(manager.strategyUrl, strategyId, new StrategyConfigCallback(manager, callback));
    }
}
