/*
 * Tests the ad SDK's debug screens. It starts the AdConfigServer, resets the config manager and ad
 * factory, inits the SDK and starts the app activity so it loads its ads, then waits until the
 * full-screen ad is ready. It stops the server in a finally block. It then opens the debug page,
 * checks that it lists the full-screen ad unit, taps that row, and checks the line items that
 * AdUnitActivity shows.
 */
package com.tornerel.ads.core.internal.debug;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerel.ads.AdTestHelper;
import com.tornerel.ads.R;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.configserver.AdConfigServer;
import com.tornerel.ads.core.internal.debug.adunit.AdUnitActivity;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TaurusXAD.FullScreenAD;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdFactory;
import unnamed.RemoteConfigManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {

    @Test
    public void listsTheLoadedAdUnitsAndTheLineItemsOfTheOneTapped() throws Exception {
        // The server starts before init, so the global config naming it is cached when the SDK
        // first asks for config.
        AdConfigServer server = AdTestHelper.startConfigServer(RuntimeEnvironment.getApplication(), AdConfigServer.readData(), "YOUR_APP_ID");
        try {
            ReflectionHelpers.setStaticField(RemoteConfigManager.class, "instance", null);
            AdFactory.getInstance().destroyAll();
            TorneRelAds.getDefault().init(RuntimeEnvironment.getApplication(), "YOUR_APP_ID");
            // the app's start loads its ads
            Robolectric.buildActivity(AppActivity.class).setup();
            AdTestHelper.await(() -> FullScreenAD.getInstance().isReady());
        } finally {
            server.stop();
        }

        TorneRelAds.getDefault().showDebugPage();
        Activity debug = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), DebugActivity.class);
        List<String> rows = texts(debug);
        assertTrue(rows.toString(), rows.contains("FullScreen") && rows.contains("YOUR_FULLSCREEN_AD_UNIT_ID") && rows.contains("KuaiShou"));

        View adUnitRow = findRow(debug, "YOUR_FULLSCREEN_AD_UNIT_ID");
        adUnitRow.performClick();
        Activity adUnit = open(shadowOf(debug).getNextStartedActivity(), AdUnitActivity.class);
        List<String> lineItems = texts(adUnit);
        assertTrue(lineItems.toString(), lineItems.contains("GDT Express 2.0 Interstitial") && lineItems.contains("KuaiShou FullScreen Interstitial"));
        assertTrue(lineItems.contains("Priority: 1"));
    }

    /**
     * Asserts that the intent targets the expected activity, builds it, then measures and lays it
     * out 480 by 3000 px so its RecyclerView binds rows; only laid-out rows can be read.
     */
    private static Activity open(Intent intent, Class<? extends Activity> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View view = activity.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 3000);
        return activity;
    }

    /**
     * Gathers the text of every TextView in the list in depth-first order, Buttons included since
     * they are TextViews.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.recyclerView), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first laid-out row with any TextView whose text equals the given text, or throws
     * an AssertionError.
     */
    private static View findRow(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not listed");
    }
}
