package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * The device ids the ad SDK's requests carry. RemoteConfigManager reads getChannel as the OAID,
 * getAppKey as the advertising id, getVersionName as the Android id and getDeviceId as the IMEI.
 * No OAID service is bundled; the advertising id and IMEI come from the ids ConfigStore keeps.
 */
public class DeviceParamProvider implements ParamProvider {

    @Override
    public String getChannel(Context context) {
        // No OAID source is bundled, so requests always carry a null OAID.
        return null;
    }

    @Override
    public String getAppKey(Context context) {
        return ConfigStore.getAdvertisingId(context);
    }

    @Override
    public String getVersionName(Context context) {
        // Reads ANDROID_ID directly with the same call DeviceIdHelper uses.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getDeviceId(Context context) {
        return ConfigStore.getDeviceId(context);
    }
}
