/*
 * Tests FenviTro, the SDK entry point, under Robolectric: the init that the application runs at
 * start, a repeated init, clearing its cache, and its debug page. Init does its set-up only once
 * per process behind a private static flag, so initAgain resets that flag by reflection before
 * calling init again. Most checks count messages in ShadowLog, so a test first idles the main
 * looper and clears the log, then idles again after init to let posted work run. The debug test
 * starts the page, builds the started activity from its intent, and lays it out so the list binds
 * its rows, which the row helpers read.
 */
package com.fenvitro.unified.sdk.api;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.devccc.grandslam.a01.MyApplication;
import com.fenvitro.unified.sdk.R;
import com.fenvitro.unified.sdk.d.DebugActivity;
import com.nefarian.privacy.policy.utils.SharedPrefHelper;
import com.tornerel.ads.core.api.TorneRelAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import unnamed.AppSigning;
import unnamed.RetentionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FenviTroTest {
    /**
     * The Application that Robolectric creates for the test, so the app's own start-up has already
     * run when a test reads it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** FenviTro.init as if for the first time in this process (its set-up runs once a process). */
    public static void initAgain(Context context) throws Exception {
        // The flag is static, so the target passed to set is null; without the reset, init would
        // skip its set-up and none of the set-up messages would be logged.
        Field initialized = FenviTro.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        // The channel "test" and debug mode true show up in the appId, channel and debug messages
        // asserted below.
        FenviTro.init(context, InitConfig.newBuilder().setChannel("test").setDebugMode(true).build());
    }

    /**
     * Counts log messages that contain text anywhere; a short text such as "initTorneRel" also
     * matches the longer message that has it, so it counts every such message.
     */
    public static int logs(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void appStartInitsWithItsChannel() {
        // The channel comes from the init that the application's start made, not from a call in
        // this test.
        assertEquals(MyApplication.Channel, FenviTro.getInitConfig().getChannel());
        assertNotEquals(0, RetentionPrefs.getFirstLaunchTime(app));
    }

    @Test
    public void initSetsUpWhatItsConfigAllowsOnce() throws Exception {
        // Runs the work that app start posted and empties the log first, so the counts below cover
        // only this init.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
        initAgain(app);
        shadowOf(Looper.getMainLooper()).idle();
        // the remote keys are empty: those SDKs are logged and skipped
        assertEquals(1, logs("UmengAppKey is empty"));
        assertEquals(1, logs("AppsFlyerDevKey is empty"));
        assertEquals(1, logs("RangersAppLogId is empty"));
        assertEquals(1, logs("RangersAppLogId or MetaSec License is empty"));
        assertEquals(1, logs("Udesk domain, appKey or appId is empty"));
        // the ad SDK gets the local app id
        assertEquals(1, logs("initTorneRel [254], appId: YOUR_APP_ID"));
        assertTrue(TorneRelAds.getDefault().isInited());
        assertEquals("YOUR_APP_ID", TorneRelAds.getDefault().getAppId());
        assertEquals(1, logs("init appId: YOUR_APP_ID, channel: test, debug: true"));
        assertEquals(1, logs("start appId: YOUR_APP_ID, channel: test, debug: true"));
        assertEquals(1, logs("On LBSDK update Result : 0"));

        // A second init with no reset replaces the stored config ("again" is read back) but
        // repeats no set-up: each set-up message is still counted once.
        FenviTro.init(app, InitConfig.newBuilder().setChannel("again").setDebugMode(true).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("again", FenviTro.getInitConfig().getChannel());
        assertEquals(1, logs("UmengAppKey is empty"));
        assertEquals(1, logs("initTorneRel"));
        assertEquals(1, logs("On LBSDK update Result"));
    }

    @Test
    public void clearCacheForgetsLaunchTimeAndPolicyConsent() {
        // Consent starts false because Robolectric gives each test fresh shared preferences.
        assertFalse(FenviTro.isUserAgreePolicy(app));
        SharedPrefHelper.setUserAgreePolicy(app, true);
        assertTrue(FenviTro.isUserAgreePolicy(app));

        FenviTro.clearCache(app);
        // After clearCache the first launch time reads back as 0 and consent as false.
        assertEquals(0, RetentionPrefs.getFirstLaunchTime(app));
        assertFalse(FenviTro.isUserAgreePolicy(app));
    }

    @Test
    public void debugPageListsTheSdksAndCopiesTheSha1() throws Exception {
        // Gives the package a signature, so AppSigning.getSha1 has something to hash for the SHA1
        // row.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082010a0282010100")};
        initAgain(app);
        FenviTro.showDebugPage(app);
        // Robolectric records the started intent rather than opening the page, so the test builds
        // the activity from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), intent.getComponent().getClassName());
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();

        // Without a measure and layout pass, the RecyclerView would have no child views and row()
        // would find nothing.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);

        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("3.9", info(list, "SDK Version").getText().toString());
        assertEquals("YOUR_APP_ID", info(list, "AppId").getText().toString());
        assertEquals(Color.RED, info(list, "AppKey").getCurrentTextColor());
        assertEquals("Open", button(list, "Mediation").getText().toString());

        // Clicking the SHA1 row copies the same text that the row shows into the clipboard and
        // shows a toast.
        button(list, "Apk KeyStore SHA1").performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(AppSigning.getSha1(app), copied);
        assertEquals(info(list, "Apk KeyStore SHA1").getText().toString(), copied);
        assertEquals("Copied SHA1", ShadowToast.getTextOfLatestToast());

        // The Mediation button opens the ad SDK's own DebugActivity, which is checked through the
        // next started intent.
        button(list, "Mediation").performClick();
        assertEquals(com.tornerel.ads.core.internal.debug.DebugActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Looks only at rows the list has laid out, within the 1600 px height. It skips children that
     * have no textView_info and throws an AssertionError when no title matches.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView titleView = row.findViewById(R.id.textView_title);
            if (row.findViewById(R.id.textView_info) != null && title.equals(titleView.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static TextView info(RecyclerView list, String title) {
        return row(list, title).findViewById(R.id.textView_info);
    }

    /**
     * Also asserts that the action button is visible before it is returned.
     */
    private static Button button(RecyclerView list, String title) {
        Button button = row(list, title).findViewById(R.id.button_action);
        assertEquals(View.VISIBLE, button.getVisibility());
        return button;
    }
}
