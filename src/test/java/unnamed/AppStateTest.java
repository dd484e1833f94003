package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sha1OfTheSigningCertificate() throws Exception {
        byte[] cert = {0x0A, 0x30, (byte) 0xFF, 0x01};
        // The signature is written into the package info that the fake package manager keeps for
        // this app, so getSha1 reads these four bytes.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature(cert)};
        // Each digest byte is written as two uppercase hex digits, with a colon before every byte
        // but the first, so bytes 0x0A then 0xFF would read 0A:FF.
        StringBuilder expected = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(cert)) {
            expected.append(expected.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        // The SDK start already asked before the app had a signature, and that empty answer is cached.
        Field cache = AppSigning.class.getDeclaredField("signatureCache");
        // setAccessible reaches the private field, and get(null) works because the field is
        // static.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        assertEquals(expected.toString(), AppSigning.getSha1(context));
    }

    @Test
    public void foregroundFollowsTheAppProcess() {
        // With no process list set, the app counts as foreground.
        assertTrue(ForegroundUtil.isAppForeground(context));

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = context.getPackageName();
        // Marking the app's own process as IMPORTANCE_CACHED is what turns the answer to false.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        assertFalse(ForegroundUtil.isAppForeground(context));
    }

    @Test
    public void describesInstalledApps() {
        assertTrue(AppInfoUtils.isAppEnabled(context, context.getPackageName()));
        // A package that is not installed reads as not enabled rather than throwing.
        assertFalse(AppInfoUtils.isAppEnabled(context, "com.example.absent"));
        // The three disabled states are set in turn, and each one must read as not enabled.
        context.getPackageManager().setApplicationEnabledSetting(context.getPackageName(),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        assertFalse(AppInfoUtils.isAppEnabled(context, context.getPackageName()));
        context.getPackageManager().setApplicationEnabledSetting(context.getPackageName(),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        assertFalse(AppInfoUtils.isAppEnabled(context, context.getPackageName()));
        context.getPackageManager().setApplicationEnabledSetting(context.getPackageName(),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED, 0);
        assertFalse(AppInfoUtils.isAppEnabled(context, context.getPackageName()));
    }
}
