/*
 * Tests the events and content tracking that the ad SDK produces as ads load, show, get clicked
 * and close. setUp clears the static SDK, config manager, ad factory and splash singletons, starts
 * the AdConfigServer with the data file, enables SDK logging and inits the SDK. It then adds a
 * callback that stores each event's JSON in a list, which the tests search by neid and ad unit.
 * Tracking calls and ad content are read back from ShadowLog by tag, so logging must be enabled
 * before init.
 */
package com.tornerel.ads.core.api.tracker;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.devccc.grandslam.a01.R;
import com.tornerel.ads.AdTestHelper;
import com.tornerel.ads.configserver.AdConfigServer;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.SplashAd;
import com.tornerel.ads.core.internal.adcore.SdkCore;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TaurusXAD.InitInterstitialAD;
import org.cocos2dx.javascript.TaurusXAD.SplashAD;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdFactory;
import unnamed.RemoteConfigManager;

import static com.tornerel.ads.AdTestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An ad loaded, shown, clicked and closed, as the ad SDK's events and content tracking see it.
 */
@RunWith(RobolectricTestRunner.class)
public class TorneRelAdsTrackerTest {
    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * A CopyOnWriteArrayList, so the tests can stream and loop over it while callbacks keep
     * adding.
     */
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private AdConfigServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(TorneRelAds.class, "sDefault", null);
        ReflectionHelpers.setStaticField(RemoteConfigManager.class, "instance", null);
        // Destroys ads that earlier tests made, so the app activity's start loads new ones against
        // this server.
        AdFactory.getInstance().destroyAll();
        ReflectionHelpers.setStaticField(SplashAD.class, "_intance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = AdTestHelper.startConfigServer(activity, AdConfigServer.readData(), APP_ID);
        TorneRelAds.getDefault().setLogEnable(true);
        TorneRelAds.getDefault().init(activity.getApplication(), APP_ID);
        ((SdkCore) TorneRelAds.getDefault()).getEventCallbacks().add(eventData -> events.add(eventData.getEvent()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first event with that neid and "ad" value; the error lists every event to show
     * what did arrive.
     */
    private JSONObject event(int neid, String adUnitId) {
        for (JSONObject event : events) {
            if (event.optInt("neid") == neid && adUnitId.equals(event.optString("ad"))) {
                return event;
            }
        }
        throw new AssertionError("no event " + neid + " in " + events);
    }

    /**
     * Joins every logged message of one tag, one per line, for substring checks.
     */
    private static String logs(String tag) {
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.append(item.msg).append('\n');
        }
        return logs.toString();
    }

    @Test
    public void loadShowClickAndCloseGiveTheAdUnitAndLineItemEvents() throws Exception {
        String unit = "YOUR_SPLASH_AD_UNIT_ID";
        // the app's start loads the splash; the game then shows it
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        FrameLayout container = app.findViewById(R.id.layout_container);
        // show() is called again on each round until the splash puts a view in the container,
        // since the load may not have finished on the first try.
        await(() -> {
            SplashAD.getInstance().show();
            return container.getChildCount() > 0;
        });
        await(() -> events.stream().anyMatch(e -> e.optInt("neid") == 3004));
        Thread.sleep(100);
        container.getChildAt(0).performClick();
        // Advances the main looper's clock by 3 seconds, so delayed tasks after the click run
        // before the events are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        JSONObject request = event(2000, unit);
        JSONObject loaded = event(2001, unit);
        // The request event and the loaded event carry the same adreq value.
        assertEquals(request.getString("adreq"), loaded.getString("adreq"));
        assertEquals(1, loaded.getInt("res"));
        assertEquals("splash_tiktok", loaded.getString("li"));
        assertEquals(3, loaded.getInt("nw"));
        assertTrue(loaded.getJSONObject("props").has("duration"));
        for (int neid : new int[]{3004, 3005, 3006}) {
            JSONObject lineItemEvent = event(neid, unit);
            assertEquals("splash_tiktok", lineItemEvent.getString("li"));
            assertEquals(3, lineItemEvent.getInt("nw"));
            assertEquals(1, lineItemEvent.getInt("res"));
        }
        assertTrue(event(3006, unit).getJSONObject("props").getLong("duration") >= 100);
        // Only asserts that a 3003 event exists for the unit; event() throws if it does not.
        event(3003, unit);

        String tracked = logs("EventIo");
        // Each tracking call name must appear somewhere in the EventIo log.
        for (String name : new String[]{"med_req_adunit_start", "med_req_adunit_end", "med_ad_call_show", "med_ad_imp", "med_ad_click"}) {
            assertTrue(name + " in " + tracked, tracked.contains(name));
        }
        // the shown Pangle ad's content
        String content = logs("TorneRelAdsTracker");
        assertTrue(content, content.contains("network 3, AdMaterial{title=Pangle ad "));
        assertTrue(content, content.contains("description=A plain ad of type 2"));
    }

    @Test
    public void aShownKuaiShouAdGivesItsContent() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Builds the app activity first, then inits the interstitial, waits until it is ready and
        // shows it.
        InitInterstitialAD.getInstance().init();
        await(() -> InitInterstitialAD.getInstance().isReady());
        InitInterstitialAD.getInstance().showAD();
        await(() -> events.stream().anyMatch(e -> e.optInt("neid") == 3005));

        String content = logs("TorneRelAdsTracker");
        assertTrue(content, content.contains("network 2, AdMaterial{title=KuaiShou interstitial 2002, "
                + "description=A plain KuaiShou interstitial, buttonText=Open"));
    }

    @Test
    public void aFailedLoadGivesTheEndEventWithItsErrorAndTime() throws Exception {
        SplashAd splash = new SplashAd(activity);
        splash.setAdUnitId("NO_SUCH_AD_UNIT");
        // Loading a unit that the config lacks still gives event 2001, with res 9, an error
        // message, a positive duration and no line item.
        splash.loadAdOnly();
        await(() -> events.stream().anyMatch(e -> e.optInt("neid") == 2001));

        JSONObject failed = event(2001, "NO_SUCH_AD_UNIT");
        assertEquals(9, failed.getInt("res"));
        assertEquals("Failed to get AdUnit.", new JSONObject(failed.getString("msg")).getString("error"));
        assertTrue(failed.getJSONObject("props").getLong("duration") > 0);
        assertTrue(failed.toString(), !failed.has("li"));
    }
}
