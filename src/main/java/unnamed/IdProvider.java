package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public abstract class IdProvider {

    protected static Context appContext;

    static IdProvider create(Context context) {
        appContext = context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.CUPCAKE) {
            return new SystemSettingsIdProvider();
        } else {
            return new SecureSettingsIdProvider();
        }
    }

    public abstract String getId();

    static class SecureSettingsIdProvider extends IdProvider {

        private SecureSettingsIdProvider() {
        }

        @Override
        public String getId() {
            return Settings.Secure.getString(appContext.getContentResolver(), StringDecoder.decode(""));
        }
    }

    static class SystemSettingsIdProvider extends IdProvider {

        private SystemSettingsIdProvider() {
        }

        @Override
        public String getId() {
            return Settings.System.getString(appContext.getContentResolver(), StringDecoder.decode(""));
        }
    }
}
