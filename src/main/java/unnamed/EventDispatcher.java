package unnamed;

import com.tornerel.ads.core.api.utils.LogUtil;

import org.json.JSONObject;

/**
 * The ad SDK core's side of its events, and the source of the device parameters its requests
 * carry.
 */
public class EventDispatcher {
    private final ParamProvider paramProvider = new DeviceParamProvider();

    public void dispatch(JSONObject event) {
        // Events are only written to the debug log; nothing is sent.
        LogUtil.d("EventDispatcher", "event: " + event);
    }

    public ParamProvider getParamProvider() {
        return paramProvider;
    }
}
