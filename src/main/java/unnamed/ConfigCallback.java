package unnamed;

import org.json.JSONObject;

/** 客户端通用配置回调 */
public interface ConfigCallback {
    /**
     * 客户端回调通用配置
     * @param config 通用配置
     */
    void onConfig(JSONObject config);
}
