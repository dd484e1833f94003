/*
 * Wraps the caller's callback for a strategy config fetch. On success it parses the JSON string,
 * stores the config version in shared preferences and hands the config on. When an A/B group is
 * present, it then reports that group through StrategyHelper.trackAbGroup.
 */
package unnamed;

import android.text.TextUtils;

import com.prirato.base.CommonCallback;
import com.prirato.base.PriraTo;
import com.prirato.strategy.base.bean.StrategyConfig;
import com.prirato.strategy.base.utils.SPUtil;
import com.prirato.strategy.normal.bean.NormalStrategyConfig;

public class StrategyConfigCallback implements CommonCallback {
    public final CommonCallback callback;

    public StrategyConfigCallback(StrategyManager manger, CommonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        StrategyConfig config = NormalStrategyConfig.fromJson((String)obj);
        if (config != null) {
            // The version is stored before the caller is notified, so a request built inside the
            // callback already sends it as strategy_version.
            SPUtil.getDefault().putString(PriraTo.getContext(), "sp_strategy_info_path"
                    , "sp_strategy_info_version", config.getVersion());
            callback.onSuccess(config);

            if (!TextUtils.isEmpty(config.getAbGroup())) {
                StrategyHelper.trackAbGroup(PriraTo.getContext(), config.getAbId(), config.getAbGroup());
            }
        } else {
            // A body that parses to null is reported as 5911.
            callback.onFailed(5911, "server response parse error");
        }
    }

    @Override
    public void onFailed(int errorCode, String desc) {
        // Failures from the fetch pass through with their own code and text.
        callback.onFailed(errorCode, desc);
    }
}
