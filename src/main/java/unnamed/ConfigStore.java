package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.ads.core.internal.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {
    
    private static final String TAG = StringDecoder.decode("");
    private static final String CONFIG_ASSET = StringDecoder.decode("");

    private static final String KEY_APP_ID = StringDecoder.decode("");
    private static final String KEY_APP_SECRET = StringDecoder.decode("");
    private static final String KEY_DEVICE_ID = StringDecoder.decode("");
    private static final String KEY_ADVERTISING_ID  = StringDecoder.decode("");

    public static void loadConfig(Context context) {
        String base64Config = AssetReader.readAssetToString(context, CONFIG_ASSET);
        String json = Base64Decoder.decodeBase64Utf8(base64Config);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String debugAppId = jsonObject.optString(KEY_APP_ID, "");
            String debugAppSecret = jsonObject.optString(KEY_APP_SECRET, "");
            String deviceId = jsonObject.optString(KEY_DEVICE_ID, "");
            String advertisingId = jsonObject.optString(KEY_ADVERTISING_ID, "");
            
            if (!TextUtils.isEmpty(debugAppId) 
                    && !TextUtils.isEmpty(debugAppSecret)
                    && !TextUtils.isEmpty(deviceId)
                    && !TextUtils.isEmpty(advertisingId)) {
                try {
                    SpUtil.getDefault().init(context);
                    SpUtil.getDefault().putString(KEY_APP_ID, debugAppId);
                    SpUtil.getDefault().putString(KEY_APP_SECRET, debugAppSecret);
                    SpUtil.getDefault().putString(KEY_DEVICE_ID, deviceId);
                    SpUtil.getDefault().putString(KEY_ADVERTISING_ID, advertisingId);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            } 

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceId(Context context) {
        return getStoredValue(context, KEY_DEVICE_ID);
    }

    public static String getAdvertisingId(Context context) {
        return getStoredValue(context, KEY_ADVERTISING_ID);
    }

    private static String getStoredValue(Context context, String key) {
        String value = SpUtil.getDefault().getString(key, "");
        if (TextUtils.isEmpty(value)) {
            loadConfig(context);
            return SpUtil.getDefault().getString(key);
        } else {
            return value;
        }
    }

}
