package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.internal.utils.SpUtil;

import java.util.UUID;

public class DeviceUuid {

    private static synchronized String generateId(Context context) {
        UUID uuid = null;
        IdProvider idProvider = new ServiceIdProvider(context);

        // 设备唯一标示
        String deviceGlobalId = idProvider.getId();
        // 包名
        String packageName = context.getPackageName();
        String appId = TorneRelAds.getDefault().getAppId();

        deviceGlobalId = TextUtils.isEmpty(deviceGlobalId) ? "" : deviceGlobalId;
        packageName = TextUtils.isEmpty(packageName) ? "" : packageName;
        appId = TextUtils.isEmpty(appId) ? "" : appId;
        String temp = deviceGlobalId + StringDecoder.decode("RQ==") + packageName + StringDecoder.decode("RQ==") + appId;

        // High bits come from the digest of the joined values, low bits from the separate hash codes
        // (the device's in the upper half, then 16 bits each of the package's and the app id's)
        long mostSigBits = Md5Utils.digestString(temp).hashCode();
        long x = deviceGlobalId.hashCode();
        long y = packageName.hashCode() & 0xFFFFL;
        long z = appId.hashCode() & 0xFFFFL;
        long leastSigBits = x << 32 | y << 16 | z;

        uuid = new UUID(mostSigBits, leastSigBits);
        return uuid.toString();
    }

    private static String getOrCreateId(Context context) {
        String deviceUuid = SpUtil.getDefault().getString(StringDecoder.decode("TE0NAQ=="));

        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = generateId(context);
            SpUtil.getDefault().putString(StringDecoder.decode("TE0NAQ=="), deviceUuid);
        } else {
            String newDeviceUuid = generateId(context);
            if (!Md5Utils.digestString(deviceUuid).equals(Md5Utils.digestString(newDeviceUuid))) {
                deviceUuid = newDeviceUuid;
                SpUtil.getDefault().putString(StringDecoder.decode("TE0NAQ=="), deviceUuid);
            }
        }
        return deviceUuid;
    }

    public static String getId(Context context) {
        return getOrCreateId(context);
    }
}
