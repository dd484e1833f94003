/*
 * Tests the interstitial, full-screen and rewarded-video managers from the call to the JS
 * callback. setUp nulls the ad SDK's default and remote-config singletons and the RewardedADMgr
 * instance by reflection, and destroys all ads through AdFactory. It then starts a config server,
 * initialises TorneRelAds with APP_ID and boots the activity, so each test begins from fresh ad
 * state. Readiness is polled with AdTestHelper.await, and JS callbacks are read with
 * JsCalls.await, which runs the main looper while it waits. Each rewarded test passes its own
 * number to RewardedADMgr and finds that number ahead of "/param/" in the callbacks.
 */
package org.cocos2dx.javascript.TaurusXAD;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;

import com.tornerel.ads.AdTestHelper;
import com.tornerel.ads.configserver.AdConfigServer;
import com.tornerel.ads.core.api.TorneRelAdLoader;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.InterstitialAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.requestfilter.LineItemFilter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsCalls;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import unnamed.AdFactory;
import unnamed.AdUnit;
import unnamed.CryptoUtils;
import unnamed.ImpController;
import unnamed.RemoteConfigManager;

import static com.tornerel.ads.AdTestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's interstitials and rewarded videos, from the JS call to the JS callback, with the ads
 * from the stand-in config server and the GDT and KuaiShou stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String REWARDED = "YOUR_REWARDED_AD_UNIT_ID";

    private AdConfigServer server;
    private JsCalls js;

    @Before
    public void setUp() throws Exception {
        // These resets come before the server starts, so no SDK default, remote config or rewarded
        // manager kept from an earlier test outlives them.
        ReflectionHelpers.setStaticField(TorneRelAds.class, "sDefault", null);
        ReflectionHelpers.setStaticField(RemoteConfigManager.class, "instance", null);
        AdFactory.getInstance().destroyAll();
        ReflectionHelpers.setStaticField(RewardedADMgr.class, "_intance", null);
        server = AdTestHelper.startConfigServer(RuntimeEnvironment.getApplication(), AdConfigServer.readData(), APP_ID);
        // The SDK is initialised before the activity is built, so anything the activity loads at
        // start goes to this server.
        TorneRelAds.getDefault().init(RuntimeEnvironment.getApplication(), APP_ID);
        Robolectric.buildActivity(AppActivity.class).setup();
        js = new JsCalls();
    }

    @After
    public void tearDown() {
        js.close();
        server.stop();
    }

    @Test
    public void interstitialsLoadShowCloseAndReload() throws Exception {
        // Both units go through the same checks. The line item id passed with each tells which
        // served line item must record the impression.
        checkInterstitial(InitInterstitialAD.AdUnitId, "interstitial_ks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return InitInterstitialAD.getInstance().showAD();
            }
        });
        checkInterstitial("YOUR_FULLSCREEN_AD_UNIT_ID", "fullscreen_gdt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FullScreenAD.getInstance().showAD();
            }
        });
    }

    private void checkInterstitial(final String adUnitId, String lineItemId, Callable<Boolean> show) throws Exception {
        // the app's start (initAD) loads the full-screen unit; the other one loads on init
        if (adUnitId.equals(InitInterstitialAD.AdUnitId)) {
            // Before init this unit has not loaded, so showAD returns false.
            assertFalse(show.call());
            InitInterstitialAD.getInstance().init();
        }
        Callable<Boolean> ready = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TorneRelAdLoader.isInterstitialReady(adUnitId);
            }
        };
        await(ready);
        // isShowSplash is set to true just before the show, and it must be false once the looper
        // has run, so showing an interstitial clears it.
        AppActivity.instance.isShowSplash = true;
        assertTrue(show.call());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppActivity.instance.isShowSplash);
        // A nonzero last impression time on the named line item shows that the impression was
        // counted against that line item.
        AdUnit adUnit = (AdUnit) TorneRelAdLoader.getInterstitial(AppActivity.instance, adUnitId).getAdUnit();
        assertTrue(ImpController.getInstance().getLastImpTime(adUnit.findLineItem(lineItemId)) > 0);
        // The close loads the next one.
        await(ready);
    }

    @Test
    public void aQueuedRetryGivesWayToANewLoadAndEndsAtDestroy() throws Exception {
        // The active network is kept so it can be restored after each offline load.
        ConnectivityManager connectivity = (ConnectivityManager) AppActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        final List<String> events = new ArrayList<>();
        InterstitialAd ad = new InterstitialAd(AppActivity.instance);
        ad.setAdUnitId(InitInterstitialAD.AdUnitId);
        ad.setAdListener(new AdListener() {
            public void onAdLoaded() {
                events.add("loaded");
            }

            public void onAdFailedToLoad(AdError adError) {
                events.add("failed");
            }

            public void onAdShown() {
            }

            public void onAdClicked() {
            }

            public void onAdClosed() {
            }
        });
        // A load without network fails and queues a retry; a load once the network is back takes
        // its place, so the ad loads once.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ad.loadAd();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ad.loadAd();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.contains("loaded");
            }
        });
        // Six seconds of extra looper time lets any retry still queued in that span run. The list
        // staying at failed then loaded shows the load happened only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("failed", "loaded"), events);
        // A retry queued when the ad is destroyed never runs.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ad.loadAd();
        ad.destroy();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Only the immediate offline failure is added, and no load follows the restored network.
        assertEquals(Arrays.asList("failed", "loaded", "failed"), events);
    }

    @Test
    public void rewardedVideoShownWhenReadyGivesTheTIdOnClose() throws Exception {
        // The 1 passed here reappears ahead of "/param/" in the close callback below.
        RewardedADMgr.getInstance().preLoad(1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RewardedADMgr.getInstance().isReady(1);
            }
        });
        assertTrue(RewardedADMgr.getInstance().show(1));
        String close = js.await("cc.NativeCallBack.onRewardedVideoAdClose", 5000);
        // The TId is the line item's request, as RemoteConfigManager encodes it.
        String tId = close.substring(close.indexOf("1/param/") + 8, close.length() - 2);
        // The TId is the text between "1/param/" and the closing quote and parenthesis. It is
        // decoded from Base64 without line wraps and decrypted by CryptoUtils with the given key
        // and IV strings, which yields gzip bytes holding a JSON object with the ad unit under ad
        // and the line item under li.
        byte[] gzip = CryptoUtils.decrypt(Base64.decode(tId, Base64.NO_WRAP), "EVENT_AES_KEY_PLACEHOLDER", "EVENT_AES_IV_PLACEHOLDER");
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gzip));
        // The gzip stream is read one byte at a time until read returns -1.
        for (int b; (b = in.read()) != -1; ) {
            json.write(b);
        }
        JSONObject request = new JSONObject(json.toString("UTF-8"));
        assertEquals(REWARDED, request.getString("ad"));
        assertEquals("rewarded_gdt_express", request.getString("li"));
    }

    @Test
    public void rewardedVideoShowWhenNotReadyLoadsAndShows() throws Exception {
        // The ad is not ready, so show returns false and starts a load, and the close callback for
        // request 2 arrives after the ad has shown; up to 10 s are allowed for this.
        assertFalse(RewardedADMgr.getInstance().show(2));
        assertTrue(js.await("cc.NativeCallBack.onRewardedVideoAdClose(\"2/param/", 10000) != null);
        // The load cancelled the 5 s timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // A 100 ms wait that finds no load-fail line shows that the cancelled timeout never posted
        // one.
        assertNull(js.await("cc.NativeCallBack.onRewardedVideoAdLoadFail", 100));
    }

    @Test
    public void rewardedVideoLeftBeforeTheEndGivesNoReward() throws Exception {
        RewardedADMgr.getInstance().preLoad(3);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RewardedADMgr.getInstance().isReady(3);
            }
        });
        assertTrue(RewardedADMgr.getInstance().show(3));
        // Finishing the activity mid-video ends the video early, and the reward callback then
        // carries null.
        AppActivity.instance.finish();
        assertEquals("cc.NativeCallBack.onRewardedVideoAd(\"3/param/null\")", js.await("cc.NativeCallBack.onRewardedVideoAd", 5000));
    }

    @Test
    public void rewardedVideoThatFailsToLoadTellsTheGame() throws Exception {
        // A filter that accepts no line item leaves the unit nothing to load.
        TorneRelAdLoader.getRewardedVideo(AppActivity.instance, REWARDED).setLineItemFilter(new LineItemFilter() {
            @Override
            public boolean accept(ILineItem lineItem) {
                return false;
            }
        });
        // The on-demand load for request 4 fails, and the JS gets onRewardedVideoAdLoadFail with
        // only the number.
        assertFalse(RewardedADMgr.getInstance().show(4));
        assertEquals("cc.NativeCallBack.onRewardedVideoAdLoadFail(\"4\")", js.await("cc.NativeCallBack.onRewardedVideoAdLoadFail", 10000));
    }
}
