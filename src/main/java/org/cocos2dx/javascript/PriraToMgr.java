/*
 * Bridges the game's JS layer to the PriraTo account and strategy SDKs. Most public methods start
 * one callback-based SDK call and, from that callback, report the outcome through nativeCallBack
 * as three parts: an event name, SUCCESS_CODE or ERROR_CODE, and an optional single-quoted object
 * string. The class is a lazily created singleton. init configures the SDK from
 * AppActivity.instance, TorneRelManager.APPID and MyApplication.Channel. Several callbacks chain
 * further queries: a fetched strategy config, a piggy-bank withdrawal and both kinds of withdrawal
 * re-run queryAssetInfo, and a piggy-bank withdrawal also re-runs queryPiggyBankList, so JS
 * receives follow-up events after the primary one.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.devccc.grandslam.a01.MyApplication;
import com.prirato.base.CommonBuilder;
import com.prirato.base.CommonCallback;
import com.prirato.base.InitCallback;
import com.prirato.base.PriraTo;
import com.prirato.base.PriraToUser;
import com.prirato.base.bean.user.UserBean;
import com.prirato.strategy.base.bean.StrategyWithdrawRecord;
import com.prirato.strategy.normal.bean.NormalAssetStock;
import com.prirato.strategy.normal.bean.NormalAssetsInfo;
import com.prirato.strategy.normal.bean.NormalMissionResult;
import com.prirato.strategy.normal.bean.NormalStrategyConfig;
import com.prirato.strategy.normal.bean.NormalStrategyWithdrawTask;
import com.prirato.strategy.normal.bean.PiggyBank;

import java.util.List;

import unnamed.StrategyClient;

/**
 * 处理与 PriraTo 有关的事件
 */
public class PriraToMgr
{
    /**
     * The one shared instance; it stays null until the first getInstance call.
     */
    private static PriraToMgr instance = null;
    /**
     * These two values fill the code segment of every nativeCallBack payload. SUCCESS_CODE marks a
     * successful SDK callback. ERROR_CODE marks onFailed, and also marks queryPiggyBankList
     * finding no bank with PIGGY_ID.
     */
    public final static int SUCCESS_CODE = 1;
    public final static int ERROR_CODE = -1;
    /**
     * Client id passed to StrategyClient.getClient for every config, asset, mission and withdrawal
     * call in this class; the piggy-bank calls use static StrategyClient methods instead.
     */
    private static final int STRATEGY_ID = 378;
    /**
     * Compared with each bank's parsed id in queryPiggyBankList and passed to withdrawPiggyBank,
     * so querying and withdrawing act on the same bank.
     */
    private static final int PIGGY_ID = 1153;

    private int lastCode = 0;


    /**
     * Creates the instance on first use; later calls return that same object.
     */
    public static PriraToMgr getInstance()
    {
        if (instance == null)
        {
            instance = new PriraToMgr();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private PriraToMgr()
    {
    }

    public void init()
    {
        // The device id is generated from AppActivity.instance and the app id is shared with the
        // ad manager, so AppActivity.instance is read at the moment init runs.
        CommonBuilder builder = new CommonBuilder.Builder().setAppId(TorneRelManager.APPID).setDeviceId(PriraTo.genDefaultDeviceId(AppActivity.instance)).setChannel(MyApplication.Channel).build();
        PriraTo.init(AppActivity.instance, builder, new InitCallback() {
            @Override
            public void onSuccess() {
                // Both outcomes report PRIRATO_INIT with no info, so JS tells them apart only by
                // the code segment.
                nativeCallBack("PRIRATO_INIT", SUCCESS_CODE, null);
            }


            @Override
            public void onFailed(int errCode, String errMsg) {
                // The SDK's errCode and errMsg are dropped; JS sees only ERROR_CODE followed by
                // the text null.
                nativeCallBack("PRIRATO_INIT", ERROR_CODE, null);
            }
        });
    }

    /**
     * 游客方式登录
     */
    public void registerVisitor()
    {
        // On success the untyped result is cast to UserBean and serialized by parseUserBean into
        // the PRIRATO_LOGIN payload. A result of another type would throw ClassCastException
        // inside onSuccess. Failure sends PRIRATO_LOGIN with ERROR_CODE.
        PriraToUser.registerVisitor(0, null, new CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleLoginSuccess((UserBean) o);
            }


            public void handleLoginSuccess(UserBean userBean)
            {
                nativeCallBack("PRIRATO_LOGIN", SUCCESS_CODE, parseUserBean(userBean));
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                //注册失败
                nativeCallBack("PRIRATO_LOGIN", ERROR_CODE, null);
            }
        });
    }

    /**
     * 微信绑定接口
     */
    public void wechatBindAccount(String code)
    {
        // Binds the account on the wechat platform using the app's WeChat app id and the
        // authorization code passed in from JS. Success sends the returned user as PRIRATO_WXBIND
        // in the same format as login.
        PriraToUser.startBindAccount("wechat", MyApplication.wx_appid, code, new CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleWxBindSuccess((UserBean) o);
            }

            public void handleWxBindSuccess(UserBean userBean)
            {
                Log.d(PriraToBridge.TAG, "the response is :" + userBean);
                nativeCallBack("PRIRATO_WXBIND", SUCCESS_CODE, parseUserBean(userBean));
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The SDK error is only logged; JS gets ERROR_CODE with no details.
                Log.d(PriraToBridge.TAG, "code is " + errCode +" msg: " + errMsg);
                nativeCallBack("PRIRATO_WXBIND", ERROR_CODE, null);
            }
        });
    }

    /**
     * 拉取策略配置
     */
    public void getStrategyConfig()
    {
        StrategyClient.getClient(STRATEGY_ID).getStrategyConfig(new CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleConfigSuccess((NormalStrategyConfig) o);
            }

            // Withdraw tasks are reported first as PRIRATO_QUERY_WITHDRAWTASKS. Then
            // queryAssetInfo starts a second request, whose events arrive later from their own
            // callback.
            public void handleConfigSuccess(NormalStrategyConfig normalStrategyConfig)
            {
                List<NormalStrategyWithdrawTask> tasks = normalStrategyConfig.getWithdrawTaskList();
                String tasksStr = "[";
                int count = 0;
                for(NormalStrategyWithdrawTask task : tasks)
                {
                    // Each task becomes one object with a quoted id and unquoted numbers. count is
                    // incremented before the comparison, so a comma follows every task except the
                    // last. For example, two tasks with ids 5 and 7, frequency 1 and type 2 give
                    // [{'taskId': '5', 'frequency':1, 'frequencyType':2},{'taskId': '7',
                    // 'frequency':1, 'frequencyType':2}]. An empty list yields [].
                    tasksStr += "{" + "'taskId': " + "'" + task.getId() + "'" + ", 'frequency':" + task.getFrequency() + ", 'frequencyType':" + task.getFrequencyType() +"}";
                    if(++count < tasks.size())
                    {
                        tasksStr += ",";
                    }
                }
                tasksStr += "]";

                nativeCallBack("PRIRATO_QUERY_WITHDRAWTASKS", SUCCESS_CODE, tasksStr);

                queryAssetInfo();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                nativeCallBack("PRIRATO_QUERY_ASSETINFO", ERROR_CODE, null);
            }
        });
    }

    /**
     * 拉取资产详情
     */
    public void queryAssetInfo()
    {
        StrategyClient.getClient(STRATEGY_ID).getAssetInfo(new CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleAssetInfoSuccess((NormalAssetsInfo) o);
            }

            // One response produces two events. A null info object sends neither event and no
            // error, so JS hears nothing for that request.
            public void handleAssetInfoSuccess(NormalAssetsInfo assetsInfo)
            {
                if (assetsInfo != null) {
                    List<NormalAssetStock> assetStockList = assetsInfo.getAssetStockList();
                    String assetsStr = "{";
                    for(int i = 0; i < assetStockList.size(); i++)
                    {
                        NormalAssetStock stock = assetStockList.get(i);
                        // Asset names become quoted keys and amounts become bare values,
                        // comma-separated by index. For example, stocks named a with 120 and b
                        // with 3 give {'a':120,'b':3}, and an empty list gives {}.
                        assetsStr += "'" + stock.getAssetName() + "':";
                        assetsStr += stock.getAssetAmount();
                        if(i < assetStockList.size() - 1)
                        {
                            assetsStr += ",";
                        }
                    }
                    assetsStr += "}";

                    List<StrategyWithdrawRecord> records = assetsInfo.getWithdrawRecords();
                    // 处理提现记录
                    String recordsStr = "[";
                    int count = 0;
                    for(StrategyWithdrawRecord record : records)
                    {
                        Log.d(PriraToBridge.TAG, record.toString());
                        // Each record keeps only its withdraw task id and request day, both
                        // quoted, for example [{'taskId':'5', 'mRequestDay':'D'}], where D is
                        // whatever mRequestDay prints. Every record is also logged.
                        recordsStr += "{'taskId':" + "'" + record.mWithdrawTaskId + "'";
                        recordsStr += ", 'mRequestDay':" + "'" + record.mRequestDay + "'" + "}";
                        if(++count < records.size())
                        {
                            recordsStr += ",";
                        }
                    }
                    recordsStr += "]";

                    // Within this callback the withdrawal records event is sent before the
                    // balances event.
                    nativeCallBack("PRIRATO_ADD_WITHDRAWRECORD", SUCCESS_CODE, recordsStr);
                    nativeCallBack("PRIRATO_QUERY_ASSETINFO", SUCCESS_CODE, assetsStr);

                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.d(PriraToBridge.TAG, "the code is " + errCode + " the msg is : " + errMsg);
                nativeCallBack("PRIRATO_QUERY_ASSETINFO", ERROR_CODE, null);
            }
        });
    }

    /**
     * 通用方法
     */
    public void gotRewardVedioRedpack(String mkey, String source, String missionId)
    {
        // Submits the mission together with its source. The success payload names the asset, its
        // change under the key 'delat', the new total, and the caller's mkey unchanged, for
        // example {'name': 'x', 'delat':10, 'total': 110, 'mkey': 'k1'}.
        StrategyClient.getClient(STRATEGY_ID).submitMissionWithSource(missionId, source, new CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleRedpackSuccess((NormalMissionResult) o);
            }

            public void handleRedpackSuccess(NormalMissionResult normalMissionResult)
            {
                nativeCallBack("PRIRATO_GOT_REDPACK", SUCCESS_CODE, "{'name': " + "'" + normalMissionResult.getAssetName() + "'" +", 'delat':" +  normalMissionResult.getDeltaAmount() + ", 'total': " + normalMissionResult.getTotalAmount() + ", 'mkey': " + "'" + mkey + "'}");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.d(PriraToBridge.TAG, "code is " + errCode + " and msg " + errMsg);
                nativeCallBack("PRIRATO_GOT_REDPACK", ERROR_CODE, null);
            }
        });
    }


    /**
     * 自定义规则的积攒
     */
    public void doCustomRulesMission(String mkey, String missionId)
    {
        // Produces the same payload shape as gotRewardVedioRedpack, under
        // PRIRATO_DO_CUSTOM_RULEMISSION. The mission is executed by id alone with no amount, and a
        // failure is reported without logging.
        StrategyClient.getClient(STRATEGY_ID).executeMission(missionId, new CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleCustomRuleSuccess((NormalMissionResult) o);
            }

            public void handleCustomRuleSuccess(NormalMissionResult normalMissionResult)
            {
                nativeCallBack("PRIRATO_DO_CUSTOM_RULEMISSION", SUCCESS_CODE, "{'name': " + "'" + normalMissionResult.getAssetName() + "'" +", 'delat':" +  normalMissionResult.getDeltaAmount() + ", 'total': " + normalMissionResult.getTotalAmount() + ", 'mkey': " + "'" + mkey + "'}");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                nativeCallBack("PRIRATO_DO_CUSTOM_RULEMISSION", ERROR_CODE, null);
            }
        });
    }


    /**
     * 数值金币奖励积攒
     */
    public void doMaxValueMission(String mkey, String missionId, int pointValue)
    {
        // Differs from doCustomRulesMission only in passing pointValue to executeMission and in
        // using the PRIRATO_DO_MAX_VALUEMISSION event name; mkey is echoed the same way.
        StrategyClient.getClient(STRATEGY_ID).executeMission(missionId, pointValue, new CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleMaxValueSuccess((NormalMissionResult) o);
            }

            public void handleMaxValueSuccess(NormalMissionResult missionResult)
            {
                nativeCallBack("PRIRATO_DO_MAX_VALUEMISSION", SUCCESS_CODE, "{'name': " + "'" + missionResult.getAssetName() + "'" +", 'delat':" +  missionResult.getDeltaAmount() + ", 'total': " + missionResult.getTotalAmount() + ", 'mkey': " + "'" + mkey + "'}");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.d(PriraToBridge.TAG, "the code is " + errCode + " the msg is : " + errMsg);
                nativeCallBack("PRIRATO_DO_MAX_VALUEMISSION", ERROR_CODE, null);
            }
        });
    }

    /**
     * 查询存钱罐
     */
    public void queryPiggyBankList()
    {
        // Calls the static StrategyClient.getPiggyBanks rather than the STRATEGY_ID client, and
        // treats the result as a List of PiggyBank.
        StrategyClient.getPiggyBanks(new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                handlePiggyBankListSuccess((List<PiggyBank>) result);
            }

            public void handlePiggyBankListSuccess( List<PiggyBank> piggyBanks)
            {
                Log.e(PriraToBridge.TAG, "PRIRATO_QUERY_PIGGYBANK_SUCC");
                for (PiggyBank piggyBank : piggyBanks) {
                    // Only the first bank whose id parses to PIGGY_ID is reported, as {'amount':A,
                    // 'updateTime': T}; the return then skips the error send. If no bank matches,
                    // including when the list is empty, the loop finishes and ERROR_CODE is sent.
                    if(Integer.parseInt(piggyBank.getPiggyBankId()) == PIGGY_ID)
                    {
                        nativeCallBack("PRIRATO_QUERY_PIGGYBANK", SUCCESS_CODE, "{'amount':"+ piggyBank.getPrizeAmount() + ", 'updateTime': " + piggyBank.getUpdateTimeMS() + "}");
                        return;
                    }
                }

                //查询不成功
                nativeCallBack("PRIRATO_QUERY_PIGGYBANK", ERROR_CODE, null);
            }

            @Override
            public void onFailed(int code, String msg) {
                nativeCallBack("PRIRATO_QUERY_PIGGYBANK", ERROR_CODE, null);
            }
        });
    }


    /**
     * 领取存钱罐
     */
    public void piggyBankWithdraw()
    {
        // Both the success and the failure path re-run the asset and piggy-bank queries. After the
        // PRIRATO_WITHDRAW_PIGGYBANK result, JS therefore also gets PRIRATO_ADD_WITHDRAWRECORD,
        // PRIRATO_QUERY_ASSETINFO and PRIRATO_QUERY_PIGGYBANK events once those requests answer.
        StrategyClient.withdrawPiggyBank(PIGGY_ID, new CommonCallback() {
            @Override public void onSuccess(Object o) {
                handleWithdrawPiggyBankSuccess((Boolean) o);
            }


            public void handleWithdrawPiggyBankSuccess(Boolean result)
            {
                // The Boolean result is not inspected; every onSuccess call reports SUCCESS_CODE.
                nativeCallBack("PRIRATO_WITHDRAW_PIGGYBANK", SUCCESS_CODE, null);
                //重新查询一下资产接口
                queryAssetInfo();

                //重新拉去一下存钱罐的金额
                queryPiggyBankList();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.d(PriraToBridge.TAG, "the code is " + errCode + " the msg is : " + errMsg);
                nativeCallBack("PRIRATO_WITHDRAW_PIGGYBANK", ERROR_CODE, null);
                //重新查询一下资产接口
                queryAssetInfo();

                //重新拉去一下存钱罐的金额
                queryPiggyBankList();
            }
        });
    }

    /**
     * 上报激励事件
     */
    public void reportAppEvent(String assetAmount)
    {
        // Passes the amount string to the SDK as is; nothing is reported back to JS.
        PriraTo.reportAppEvent(assetAmount);
    }

    /**
     * 极速提现
     */
    public void extremeWithdraw(String ewId)
    {
        Log.d(PriraToBridge.TAG, "ewId is  " + ewId);
        // On both paths queryAssetInfo is started before the result event is sent, but its own
        // events arrive only when that second request's callback runs.
        StrategyClient.getClient(STRATEGY_ID).extremeWithdraw(ewId, new CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleExtremeWithdrawSuccess((Boolean) o);
            }
            public void handleExtremeWithdrawSuccess(Boolean result)
            {
                queryAssetInfo();
                Log.d(PriraToBridge.TAG, "the result is  " + result);
                nativeCallBack("PRIRATO_EXTREME_WITHDRAW", SUCCESS_CODE, null);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                queryAssetInfo();
                Log.d(PriraToBridge.TAG, "the code is " + errCode + " the msg is : " + errMsg);
                nativeCallBack("PRIRATO_EXTREME_WITHDRAW", ERROR_CODE, null);
            }
        });
    }

    public void withdraw(String ewId, String taskID, String payAccount, String accountType)
    {
        // Follows the same flow as extremeWithdraw, adds the task id, pay account and account
        // type, and also sends its outcome under PRIRATO_EXTREME_WITHDRAW.
        StrategyClient.getClient(STRATEGY_ID).withdraw(ewId, taskID, payAccount, accountType, new CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleWithdrawSuccess((Boolean) o);
            }

            public void handleWithdrawSuccess(Boolean result)
            {
                queryAssetInfo();
                nativeCallBack("PRIRATO_EXTREME_WITHDRAW", SUCCESS_CODE, null);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                queryAssetInfo();
                Log.d(PriraToBridge.TAG, "withdraw: the code is " + errCode + " the msg is : " + errMsg);
                nativeCallBack("PRIRATO_EXTREME_WITHDRAW", ERROR_CODE, null);
            }
        });
    }


    /**
     * 退出方法
     */
    public void logout()
    {
        // Reports PRIRATO_LOGOUT with no info; the Boolean result is only logged.
        PriraToUser.logout(new CommonCallback() {
            @Override
            public void onSuccess(Object o) {
                handleLogoutSuccess((Boolean) o);
            }

            /**
             * 退出登陆成功回调方法
            */
            public void handleLogoutSuccess(Boolean result)
            {
                Log.d(PriraToBridge.TAG, "the response is :" + result);
                nativeCallBack("PRIRATO_LOGOUT", SUCCESS_CODE, null);
            }


            /**
             * 错误回调方法
             */
            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.d(PriraToBridge.TAG, "code is " + errCode +" msg: " + errMsg);
                nativeCallBack("PRIRATO_LOGOUT", ERROR_CODE, null);

            }
        });
    }


    /**
     * 解析用户数据UserBean，生成对应的json字符串，通过回调方式返回给js层
     */
    private String parseUserBean(UserBean userBean)
    {
        // Text fields are wrapped in single quotes, while gender, coins, cash and the three flags
        // are left bare. A null getter result appears as the text null through string
        // concatenation, for example {'id': '42', 'name':'null', ..., 'gender':1, ..., 'is_new':
        // true, ...}.
        return "{'id': " + "'" + userBean.getId() + "'" + ", 'name':" + "'" + userBean.getName() + "'" + ", 'avatar':" + "'" + userBean.getAvatar() + "'" + ", 'gender':"  + userBean.getGender() + ", 'device_id': " + "'" +userBean.getDeviceId() + "'" +  ", 'phone':"+ "'"+ userBean.getPhone() + "'" + ", " +
                "'wechat_openid':" + "'" + userBean.getWechatOpenId() + "'" +
                ", 'wechat_appid':" + "'" +userBean.getWechatAppId() + "'" + ", 'coin': " + userBean.getCoins() + ", 'cash': " + userBean.getCash() + ", 'is_enabled': " + userBean.isEnabled() + ", 'is_new': " + userBean.isNew() + ", 'HAS_WITHDRAW':" + userBean.isHasWithdraw()
                + ", 'installed_at': " + "'" + userBean.getInstallAt() + "'" +  "}";
    }

    /**
     * Joins the event, the code and the info with /param/ separators and passes the text to
     * Utils.toJSFunC for cc.NativeCallBack.priraToCallBack. A null info becomes the literal null,
     * so nativeCallBack("PRIRATO_LOGIN", -1, null) produces PRIRATO_LOGIN/param/-1/param/null.
     */
    private void nativeCallBack(String eventName, int code, String info)
    {
        Utils.toJSFunC("cc.NativeCallBack.priraToCallBack", eventName + "/param/" + code + "/param/" + info);
    }
}
