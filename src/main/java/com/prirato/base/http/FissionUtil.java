/*
 * Builds signed request parameters and reads fission settings from Android string resources.
 * buildParametersWithSigned adds device, app and time fields, then joins the non-empty ones in
 * sorted key order. It prefixes a secret, passes the result to SignUtil.sign, and returns a copy
 * of the map that also carries the sign. requestFission turns an API name, headers and parameters
 * into a GET URL and sends the request through JsonRequestHelper.
 */
package com.prirato.base.http;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import com.prirato.base.roxhttp.HttpUtils;
import com.prirato.base.roxhttp.JsonRequestHelper;

import unnamed.AppConfig;
import unnamed.AppInfoUtils;
import unnamed.SignUtil;

public class FissionUtil {

    /**
     * When params is non-null, the added fields are also written into the caller's map. Only the
     * returned copy gets the sign.
     */
    public static HashMap<String, String> buildParametersWithSigned(Context context, HashMap<String, String> params) {
        String value;
        HashMap<String, String> SortParams = params;
        if (SortParams == null) {
            SortParams = new HashMap<>();
        }
        SortParams.put("device_id", AppConfig.getInstance().deviceId);
        if (!TextUtils.isEmpty(AppConfig.getInstance().platform)) {
            SortParams.put("platform", AppConfig.getInstance().platform);
        } else {
            SortParams.put("platform", "a");
        }
        SortParams.put("package_name", context.getPackageName());
        SortParams.put("version_code", "" + AppInfoUtils.getVersionCode(context));
        // Milliseconds since the epoch, so the signed string differs from call to call.
        SortParams.put("timestamp", "" + System.currentTimeMillis());
        if (!TextUtils.isEmpty(AppConfig.getInstance().channel)) {
            SortParams.put("channel", AppConfig.getInstance().channel);
        }
        SortParams.put("version_str", AppInfoUtils.getVersionName(context));

        String sign = "";
        //get all key and sort
        ArrayList<String> sortedKeys = new ArrayList<String>(SortParams.keySet());
        // Plain String.compareTo order, by UTF-16 code unit, so uppercase keys sort before
        // lowercase ones.
        Collections.sort(sortedKeys, new Comparator<String>() {
            @Override
            public int compare(String t1, String t2) {
                return t1.compareTo(t2);
            }
        });
        //cat all unencoded values
        for (String key : sortedKeys) {
            //get value
            value = SortParams.get(key);
            // Empty or null values are left out of the signed string but stay in the returned map,
            // e.g. {a=1, b=, c=3} signs "a=1&c=3".
            if (TextUtils.isEmpty(value) == true) {
                continue;
            }
            // cat  key
            sign += key;
            sign += "=";
            sign += value;
            sign += "&";
        }
        //drop the trailing '&'
        if (sign == null || sign.length() == 0) {
        } else {
            // Skipped when every value was empty, which leaves an empty string.
            sign = sign.substring(0, sign.length() - 1);
        }
        String secret;
        if (AppConfig.getInstance().isTestMode) {
            secret = "YOUR_TEST_SECRET";
        } else {
            secret = AppConfig.getInstance().getSecret();
        }
        // The secret is prepended with no separator, e.g. secret "S" and "a=1" give "Sa=1".
        sign = secret + sign;
        sign = SignUtil.sign(sign);
        HashMap<String, String> modifiedParams = new HashMap(SortParams);
        modifiedParams.put("sign", sign);
        return modifiedParams;
    }


    public static String getStringResource(Context context, String string) {
        // Looks the resource up by name in the app's own package, so the name must match a string
        // defined in that app.
        int resId = context.getResources().getIdentifier(string, "string", context.getPackageName());
        // getIdentifier returns 0 when no resource is found.
        if(resId != 0) {
            return context.getResources().getString(resId);
        }
        return null;
    }

    public static String getFissionHost(Context context) {
        return getStringResource(context, "rox_fission_url");
    }

    public static String getFissionKey(Context context) {
        return getStringResource(context, "rox_fission_key");
    }

    public static void requestFission(String apiName, HashMap<String, String> headers, HashMap<String, String> parameters, JsonRequestHelper.OnRequestListener onRequestListener) {
        // The same headers go into both URL generation and the GET request.
        String url = HttpUtils.generateGetUrl(apiName, headers, parameters);
        JsonRequestHelper.get(url, headers, onRequestListener);
    }
}
