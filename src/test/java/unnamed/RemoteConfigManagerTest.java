/*
 * Tests RemoteConfigManager and AdUnit against an AdConfigServer loaded from
 * AdConfigServer.readData(). setUp clears the TorneRelAds default, the RemoteConfigManager
 * instance and SdkConfig, so each test starts the SDK again. startSdk configures and inits the SDK
 * and ProbeManager, then feeds SDK events into a queue. requestGlobal and requestAdUnit each push
 * [config, code, reason] into one shared queue and wait up to ten seconds for it. In the
 * assertions, code 1 is success, 13 is a server failure and 3 is no network, and reason "1" marks
 * a server fetch while "2" marks a cached answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.devccc.grandslam.a01.MyApplication;
import com.tornerel.ads.AdTestHelper;
import com.tornerel.ads.configserver.AdConfigServer;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.internal.adcore.SdkCore;
import com.tornerel.ads.core.internal.utils.SpUtil;
import com.tornerel.ads.mediation.networkconfig.MobrainGlobalConfig;
import com.zalmelia.probe.ProbeManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The ad SDK's start, its global config and its ad-unit configs, against the stand-in config
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String REWARDED = "YOUR_REWARDED_AD_UNIT_ID";

    private Context context;
    private JSONObject data;
    private AdConfigServer server;
    /**
     * Both request helpers share this queue and each poll takes the oldest entry, so an extra
     * callback would shift every later result by one.
     */
    private final BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
    /**
     * Filled by the SDK event callback that startSdk registers. It is read in the hr-app test.
     */
    private final BlockingQueue<JSONObject> events = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // The singletons are static, so without this reset an SDK inited by an earlier test would
        // keep its state in this one.
        ReflectionHelpers.setStaticField(TorneRelAds.class, "sDefault", null);
        ReflectionHelpers.setStaticField(RemoteConfigManager.class, "instance", null);
        SdkConfig.getInstance().destroy();
        context = RuntimeEnvironment.getApplication();
        data = AdConfigServer.readData();
        // an expired cached global config names this server
        server = AdTestHelper.startConfigServer(context, data, APP_ID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The SDK set up as TorneRelManager does it. */
    private MobrainGlobalConfig startSdk() {
        // Kept and returned so the first test can check that the SDK holds this exact instance.
        MobrainGlobalConfig mobrain = MobrainGlobalConfig.Builder().isPanglePaid(false).build();
        TorneRelAds ads = TorneRelAds.getDefault();
        ads.setGdprConsent(true);
        ads.setLogEnable(true);
        ads.setSegment(Segment.Builder().setChannel(MyApplication.Channel).build());
        ads.setGlobalNetworkConfigs(NetworkConfigs.Builder().addConfig(mobrain).build());
        ads.setNetworkDebugMode(true);
        ads.setDownloadConfirmNetwork(1);
        // init starts the global config fetch, which the first test sees as a request to
        // /v3/ska/skc on the server.
        ads.init(MyApplication.instance, APP_ID);
        ProbeManager.getInstance().init(MyApplication.instance);
        ((SdkCore) ads).getEventCallbacks().add(eventData -> events.add(eventData.getEvent()));
        return mobrain;
    }

    private Object[] requestAdUnit(String adUnitId) throws InterruptedException {
        RemoteConfigManager.getInstance().requestAdUnitConfig(context, adUnitId,
                (adUnit, code, msg, reason) -> results.add(new Object[]{adUnit, code, reason}));
        // poll gives null after ten seconds without a callback, and indexing that result then
        // throws.
        return results.poll(10, TimeUnit.SECONDS);
    }

    private Object[] requestGlobal() throws InterruptedException {
        RemoteConfigManager.getInstance().requestGlobalConfig(context,
                (config, code, msg, reason) -> results.add(new Object[]{config, code, reason}));
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void sdkStartInitsTheSdkAndProbeAndFetchesTheGlobalConfig() throws Exception {
        MobrainGlobalConfig mobrain = startSdk();

        TorneRelAds ads = TorneRelAds.getDefault();
        assertTrue(ads.isInited());
        assertEquals(APP_ID, ads.getAppId());
        // MyApplication.Channel is read as "default" here.
        assertEquals("default", ads.getSegment().getChannel());
        assertSame(mobrain, ads.getGlobalNetworkConfigs().getConfig(MobrainGlobalConfig.class));
        assertTrue(ProbeManager.getInstance().hasInited());
        // Each request the server receives is queued as JSON holding its path and its body.
        JSONObject request = server.requests.poll(10, TimeUnit.SECONDS);
        assertEquals("/v3/ska/skc", request.getString("path"));
        assertEquals(APP_ID, request.getJSONObject("body").getString("app_id"));
        assertEquals(context.getPackageName(), request.getJSONObject("body").getString("bundle"));
    }

    @Test
    public void globalConfigIsFetchedCachedAndUsedAndHrAppsAreReportedOnce() throws Exception {
        // Putting this second server's URL as base_url in the global data directs ad-unit requests
        // to it, and the later poll on adUnitServer.requests confirms that.
        AdConfigServer adUnitServer = new AdConfigServer(0, data);
        data.getJSONObject("global").put("base_url", adUnitServer.getBaseUrl());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing this package in the shadow package manager is what makes the hr app show up
        // during the global fetch.
        shadowOf(context.getPackageManager()).installPackage(wechat);
        startSdk();

        // the fetch that init starts reports the installed hr app
        JSONObject hrApp = events.poll(10, TimeUnit.SECONDS);
        assertEquals(4000, hrApp.getInt("neid"));
        assertEquals("hr_wechat", hrApp.getString("hrai"));
        // Init has already fetched and cached the global config, so this request answers from
        // cache: code 1, reason "2".
        Object[] cached = requestGlobal();
        assertEquals(1, cached[1]);
        assertEquals("2", cached[2]);
        GlobalConfig config = (GlobalConfig) cached[0];
        assertEquals(adUnitServer.getBaseUrl(), config.getBaseUrl());
        // 1800 * 1000 ms is 1,800,000 ms, a 30-minute validity period.
        assertEquals(1800 * 1000, config.getValidPeriod());
        assertEquals(1, requestAdUnit(REWARDED)[1]);
        assertEquals(REWARDED, adUnitServer.requests.poll(10, TimeUnit.SECONDS).getJSONObject("body").getString("ad_id"));

        // an expired global is fetched again, and the hr app is not reported a second time
        context.getSharedPreferences("shared_pref_adsdk_hidden_config", 0).edit().clear().commit();
        // With the hidden-config preferences cleared, nothing is cached, so this request goes to
        // the server and returns reason "1".
        Object[] fetched = requestGlobal();
        assertEquals("1", fetched[2]);
        // No event within 500 ms shows the second fetch reported nothing. The stored
        // reported_hr_apps value still names the app.
        assertNull(events.poll(500, TimeUnit.MILLISECONDS));
        assertEquals("hr_wechat", SpUtil.getDefault().getString("reported_hr_apps"));
        adUnitServer.stop();
    }

    @Test
    public void adUnitConfigComesFromTheServerThenFromTheCache() throws Exception {
        startSdk();

        // The first request for the unit has no cache and fetches from the server, so its reason
        // is "1".
        Object[] remote = requestAdUnit(REWARDED);
        assertEquals(1, remote[1]);
        assertEquals("1", remote[2]);
        AdUnit adUnit = (AdUnit) remote[0];
        assertEquals(AdType.RewardedVideo, adUnit.getAdType());
        // A null filter asks whether the unit has any line item. A filter that rejects everything
        // gives false.
        assertTrue(adUnit.hasLineItem(null));
        LineItem lineItem = adUnit.findLineItem("rewarded_gdt_express");
        assertEquals("com.tornerel.ads.mediation.rewardedvideo.GDTExpressRewardedVideo", lineItem.getAdapterClassName());
        assertEquals("1003", lineItem.getServerExtras().get("pos_id"));
        // Each line item links back to the very AdUnit it was parsed into.
        assertSame(adUnit, lineItem.getAdUnit());

        // The same unit asked again comes from cache (reason "2") with both line items kept.
        Object[] local = requestAdUnit(REWARDED);
        assertEquals(1, local[1]);
        assertEquals("2", local[2]);
        assertEquals(2, ((AdUnit) local[0]).getLineItems().size());
    }

    @Test
    public void adUnitConfigFailsWithoutNetworkOnServerErrorsAndWithTheServerDown() throws Exception {
        startSdk();
        // This first successful request puts the rewarded unit in the cache for the server-down
        // case below.
        assertEquals(1, requestAdUnit(REWARDED)[1]);

        // the server knows no such ad unit
        Object[] unknown = requestAdUnit("UNKNOWN_AD_UNIT_ID");
        // An unknown unit fails with 13 and there is nothing cached to return.
        assertEquals(13, unknown[1]);
        assertNull(unknown[0]);

        // server down: the expired cached config comes back with the failure
        server.stop();
        context.getSharedPreferences("shared_pref_adsdk_hidden_config", 0).edit().clear().commit();
        Object[] down = requestAdUnit(REWARDED);
        assertEquals(13, down[1]);
        // Reason "2" together with code 13 means the cached unit is handed back even though the
        // request failed.
        assertEquals("2", down[2]);
        assertEquals(REWARDED, ((AdUnit) down[0]).getId());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, which gives code 3.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // This unit was never cached, so the offline failure returns no unit.
        Object[] offline = requestAdUnit("YOUR_BANNER_AD_UNIT_ID");
        assertEquals(3, offline[1]);
        assertNull(offline[0]);
    }

    @Test
    public void adUnitParseKeepsOnlyActiveKnownConfigs() throws Exception {
        startSdk();
        JSONObject rewarded = data.getJSONObject("ad_units").getJSONObject(REWARDED);
        assertNull(AdUnit.parse("test", REWARDED, null));
        // Each variant is parsed from a copy made with new JSONObject(toString()), so the put does
        // not change the shared data used by the later parse calls.
        assertNull(AdUnit.parse("test", REWARDED, new JSONObject(rewarded.toString()).put("ad_type", 99)));
        // A status of 0 still gives an AdUnit, but one with no line items.
        assertFalse(AdUnit.parse("test", REWARDED, new JSONObject(rewarded.toString()).put("status", 0)).hasLineItem(null));
        AdUnit adUnit = AdUnit.parse("test", REWARDED, rewarded);
        assertFalse(adUnit.hasLineItem(lineItem -> false));
        assertNull(adUnit.findLineItem("no_such_line_item"));
    }
}
