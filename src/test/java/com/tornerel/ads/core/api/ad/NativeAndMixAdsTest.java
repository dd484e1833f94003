/*
 * Tests native, mixed-view and mixed full-screen ads that load line items from the AdConfigServer.
 * setUp clears the static TorneRelAds and RemoteConfigManager singletons, adds ad units to the
 * server's data that each hold one line item, starts the server with that data and then inits the
 * SDK, so every test starts from a fresh SDK that reads these units. A recorder listener appends
 * each callback as a string to a shared list, and tests compare that list in order. Loads finish
 * on the main looper, so tests wait with AdTestHelper.await, which idles the looper until a
 * condition holds.
 */
package com.tornerel.ads.core.api.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornerel.ads.AdTestHelper;
import com.tornerel.ads.configserver.AdConfigServer;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.mixfull.MixFullAdActivity;
import com.tornerel.ads.core.api.ad.mixfull.MixFullScreenAd;
import com.tornerel.ads.core.api.ad.nativead.NativeAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.newapi.base.BaseAdListener;
import com.tornerel.ads.core.api.model.ILineItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.RemoteConfigManager;

import static com.tornerel.ads.AdTestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native and mixed ads of line items that the stand-in config server serves, over the ad network
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAndMixAdsTest {
    /**
     * Used as the SDK app id and, in startConfigServer, as both key arguments when encrypting the
     * cached global config.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private AdConfigServer server;
    private Activity activity;
    /**
     * Filled by recorder() in callback order; the full-screen test clears it between its two ads.
     */
    private final List<String> events = new ArrayList<>();

    /** Ad units of the ad type, each with one line item of a unit in the data file or the native one. */
    @Before
    public void setUp() throws Exception {
        // Clearing the singletons makes init below build a new SDK and config manager instead of
        // reusing an earlier test's.
        ReflectionHelpers.setStaticField(TorneRelAds.class, "sDefault", null);
        ReflectionHelpers.setStaticField(RemoteConfigManager.class, "instance", null);
        JSONObject data = AdConfigServer.readData();
        JSONObject units = data.getJSONObject("ad_units");
        // A native line item written here, with no counterpart in the data file.
        JSONObject nativeItem = new JSONObject().put("id", "native_tiktok").put("name", "TikTok Express Native").put("nw", 3)
                .put("adapter", "com.tornerel.ads.mediation.nativead.TikTokExpressNative").put("nwad", "3003").put("ad_type", 3);
        units.put("native", unit(3, nativeItem));
        units.put("mix_native", unit(7, nativeItem));
        // lineItem returns an object that is already inside the data file's units, so mix_banner
        // and mixfull_banner share one object, as mix_feed and mixfull_interstitial share theirs.
        units.put("mix_banner", unit(7, lineItem(units, "YOUR_BANNER_AD_UNIT_ID")));
        units.put("mix_feed", unit(7, lineItem(units, "YOUR_FEEDLIST_AD_UNIT_ID")));
        units.put("mixfull_banner", unit(8, lineItem(units, "YOUR_BANNER_AD_UNIT_ID")));
        units.put("mixfull_interstitial", unit(8, lineItem(units, "YOUR_FULLSCREEN_AD_UNIT_ID")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server starts and the global config naming it is cached before init, so the SDK asks
        // this server.
        server = AdTestHelper.startConfigServer(activity, data, APP_ID);
        TorneRelAds.getDefault().init(activity.getApplication(), APP_ID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes the first line item of an existing unit and stamps that unit's ad_type onto it; put
     * changes the object in place and returns it.
     */
    private static JSONObject lineItem(JSONObject units, String unitId) throws Exception {
        JSONObject unit = units.getJSONObject(unitId);
        return unit.getJSONArray("line_items").getJSONObject(0).put("ad_type", unit.getInt("ad_type"));
    }

    /**
     * A unit of the given ad_type with status 1, WATERFALL load mode and a single line item.
     */
    private static JSONObject unit(int adType, JSONObject lineItem) throws Exception {
        return new JSONObject().put("name", "test").put("ad_type", adType).put("status", 1)
                .put("load_mode", new JSONObject().put("mode", "WATERFALL")).put("line_items", new JSONArray().put(lineItem));
    }

    /**
     * Each callback is recorded with the line item's name or, on failure, the error's string form.
     */
    private BaseAdListener recorder() {
        return new BaseAdListener() {
            public void onAdLoaded(ILineItem lineItem) {
                events.add("loaded " + lineItem.getName());
            }

            public void onAdFailedToLoad(AdError adError) {
                events.add("failed " + adError);
            }

            public void onAdShown(ILineItem lineItem) {
                events.add("shown " + lineItem.getName());
            }

            public void onAdClicked(ILineItem lineItem) {
                events.add("clicked " + lineItem.getName());
            }

            public void onAdClosed(ILineItem lineItem) {
                events.add("closed " + lineItem.getName());
            }
        };
    }

    /**
     * Expects each ad view here to be a TextView whose text starts with the network and the code
     * of the line item's unit.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void nativeAdGivesItsView() throws Exception {
        NativeAd ad = new NativeAd(activity);
        ad.setAdUnitId("native");
        ad.setAdListener(recorder());
        ad.loadAd();
        await(ad::isReady);
        View view = ad.getAdView();
        assertTrue(text(view).startsWith("Pangle ad 3003"));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded TikTok Express Native, shown TikTok Express Native, clicked TikTok Express Native]",
                events.toString());
    }

    @Test
    public void mixViewAdGivesTheViewOfABannerNativeOrFeedLineItem() throws Exception {
        // Codes pair with units by index: mix_banner gives 3001, mix_native 3003 and mix_feed
        // 4001.
        String[] codes = {"3001", "3003", "4001"};
        String[] units = {"mix_banner", "mix_native", "mix_feed"};
        for (int i = 0; i < units.length; i++) {
            MixViewAd ad = new MixViewAd(activity);
            ad.setAdUnitId(units[i]);
            ad.loadAd();
            await(ad::isReady);
            assertTrue(units[i], text(ad.getAdView(activity, "scene", null)).startsWith("Pangle ad " + codes[i]));
        }
    }

    @Test
    public void mixFullScreenAdShowsAnInterstitialItselfAndABannerInItsActivity() throws Exception {
        MixFullScreenAd interstitial = new MixFullScreenAd(activity);
        interstitial.setAdUnitId("mixfull_interstitial");
        interstitial.setAdListener(recorder());
        interstitial.loadAd();
        await(interstitial::isReady);
        interstitial.show(activity, null, null);
        // The interstitial shows and closes by itself: after three events the last is closed, and
        // no activity has been started.
        await(() -> events.size() == 3);
        assertEquals("closed GDT Express 2.0 Interstitial", events.get(2));
        assertNull(shadowOf(activity).getNextStartedActivity());

        events.clear();
        MixFullScreenAd banner = new MixFullScreenAd(activity);
        banner.setAdUnitId("mixfull_banner");
        banner.setAdListener(recorder());
        banner.loadAd();
        await(banner::isReady);
        banner.show(activity, null, null);
        // The banner in a mixed full-screen unit is instead shown in a MixFullAdActivity, built
        // here from the intent it started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MixFullAdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MixFullAdActivity> full = Robolectric.buildActivity(MixFullAdActivity.class, intent).setup();
        View content = ((ViewGroup) full.get().findViewById(android.R.id.content)).getChildAt(0);
        // The ad view is the first child of the activity's first content view.
        assertTrue(text(((ViewGroup) content).getChildAt(0)).startsWith("Pangle ad 3001"));
        // Finishing the activity and idling the looper produce the closed event that ends the
        // expected list.
        full.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded TikTok Express Banner, shown TikTok Express Banner, closed TikTok Express Banner]", events.toString());
    }
}
