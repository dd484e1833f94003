/*
 * Maps the raw reply of the POST made by StrategyClient.submitMissionWithSource onto the caller's
 * callback. A parsed NormalMissionResult goes to onSuccess. A transport failure gives 5900
 * carrying the status code, and an empty or unparseable body gives 5911. Data that parses to null
 * gives 5910, and any nonzero server code is forwarded with its message.
 */
package unnamed;

import android.text.TextUtils;

import com.prirato.base.CommonCallback;
import com.prirato.base.roxhttp.JsonRequestHelper;
import com.prirato.strategy.base.utils.LogUtil;
import com.prirato.strategy.normal.bean.NormalMissionResult;

import org.json.JSONObject;

public class SourceMissionResultListener implements JsonRequestHelper.OnRequestListener
{
    public final CommonCallback callback;

    public SourceMissionResultListener(StrategyManager manager, CommonCallback callback) {
        this.callback = callback;
    }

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
                // A missing or non-numeric code reads as 0 and is treated as success.
                int code = jsonObject.optInt("code");
                if (code == 0) {
                    // success
                    NormalMissionResult missionResult = NormalMissionResult.fromJson(jsonObject.optJSONObject("data").toString());
                    // A success reply without a data object throws on toString and is reported as
                    // 5911 by the catch, not 5910.
                    if (missionResult != null) {
                        callback.onSuccess(missionResult);
                    } else {
                        callback.onFailed(5910, "server response parse null object");
                    }
                } else {
                    //failed
                    String msg = jsonObject.optString("message");
                    // Nonzero codes reach the caller unchanged; the message is empty if the body
                    // has none.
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
}
