// Stand-in for the Baidu ad SDK's ad instance info (com.baidu.mobads.interfaces.IXAdInstanceInfo):
// the JSON the SDK got for one ad.
package com.baidu.mobads.interfaces;

import org.json.JSONObject;

public interface IXAdInstanceInfo {
    JSONObject getOriginJsonObject();
}
