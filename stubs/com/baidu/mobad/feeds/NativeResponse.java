// Stand-in for the Baidu ad SDK's feed ad (com.baidu.mobad.feeds.NativeResponse): it keeps the
// instance info of the ad it was made from.
package com.baidu.mobad.feeds;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;

import org.json.JSONObject;

public class NativeResponse {
    private final IXAdInstanceInfo instanceInfo;

    public NativeResponse(JSONObject originJson) {
        instanceInfo = new InstanceInfo(originJson);
    }

    public static class InstanceInfo implements IXAdInstanceInfo {
        private final JSONObject originJson;

        InstanceInfo(JSONObject originJson) {
            this.originJson = originJson;
        }

        @Override
        public JSONObject getOriginJsonObject() {
            return originJson;
        }
    }
}
