/*
 * Drives the BaseAdUnit, BatchAdUnit, PriorityAdUnit and AutoLoadAdUnit mediators with line items
 * built from short id:priority:ecpm strings, and with TestAdapter instances whose loads never
 * finish on their own. Each test ends a load by hand through loaded or failed, which call the
 * listener of the adapter the provider made for that id. It then checks three shared records:
 * created for the order adapters were made, adapters for the newest adapter per id, and events for
 * what the mediator told recorder. The last test uses InterstitialAdManager's own provider
 * instead, to check impression cap and pace.
 */
package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.LoadMode;
import com.tornerel.ads.core.internal.adcore.SdkCore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The load modes: which line items load in what order, and the one result each load reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMediatorTest {
    /**
     * A repeated id here means the line item got a second adapter.
     */
    private final List<String> created = new ArrayList<>();
    /**
     * A second adapter for the same id replaces the first, so loaded and failed reach the newest
     * one.
     */
    private final Map<String, TestAdapter> adapters = new HashMap<>();
    /**
     * Each entry is the callback name and line item id, except failures, which record the error
     * code instead.
     */
    private final List<String> events = new ArrayList<>();

    static class TestAdapter extends InterstitialAdapter {
        TestAdapter(LineItem lineItem) {
            super(RuntimeEnvironment.getApplication(), lineItem);
        }

        /**
         * Left empty so no load ends by itself; only loaded and failed end one.
         */
        @Override
        protected void loadAd() {
        }

        @Override
        protected void show(Context context) {
            // Shown and closed at once, so a show completes inside the call; the auto-load test
            // relies on this close to start the next load.
            getListener().onAdShown();
            getListener().onAdClosed();
        }

        @Override
        public Object getNetworkAd() {
            return null;
        }

        @Override
        public void destroy() {
        }
    }

    /** Line items as "id:priority:ecpm". */
    private static AdUnit adUnit(String mode, boolean cacheFirst, String... lineItems) throws Exception {
        JSONArray items = new JSONArray();
        for (String lineItem : lineItems) {
            // An entry with fewer than three parts throws ArrayIndexOutOfBoundsException, and a
            // non-number priority or ecpm throws NumberFormatException. For example "a:2:9" gives
            // id and name a, priority 2, ecpm 9.0.
            String[] parts = lineItem.split(":");
            items.put(new JSONObject().put("id", parts[0]).put("name", parts[0]).put("ad_type", 2)
                    .put("priority", Integer.parseInt(parts[1])).put("ecpm", Double.parseDouble(parts[2])));
        }
        // The mode and cache_first flag go under load_mode; only the waterfall test passes
        // cache_first true.
        return AdUnit.parse("test", "unit", new JSONObject().put("ad_type", 2).put("status", 1)
                .put("load_mode", new JSONObject().put("mode", mode).put("cache_first", cacheFirst))
                .put("line_items", items));
    }

    @Before
    public void initSdk() {
        // Runs before every test so the default SDK has an application before any mediator starts.
        TorneRelAds.getDefault().init(RuntimeEnvironment.getApplication(), "app");
    }

    private final InnerAdListener recorder = new InnerAdListener() {
        @Override
        public void onAdLoaded(String lineItemId) {
            events.add("loaded " + lineItemId);
        }

        @Override
        public void onAdFailedToLoad(String lineItemId, AdError adError) {
            events.add("failed " + adError.getCode());
        }

        @Override
        public void onAdClicked(String lineItemId) {
        }

        @Override
        public void onAdShown(String lineItemId) {
            events.add("shown " + lineItemId);
        }

        @Override
        public void onAdClosed(String lineItemId) {
            events.add("closed " + lineItemId);
        }
    };

    private <M extends AdMediator<InterstitialAdapter>> M start(M mediator) {
        // The listener is set before start, so a result reported during start itself, as with a
        // still-ready ad, is not lost.
        mediator.setListener(recorder);
        mediator.start();
        return mediator;
    }

    private AdapterProvider factory() {
        return new AdapterProvider() {
            @Override
            public AdapterResult createAdapter(LineItem lineItem) {
                created.add(lineItem.getLineItemId());
                AdapterResult<TestAdapter> result = new AdapterResult<>();
                // Only adapter is set and error is left unset, so every line item gets an adapter
                // here.
                result.adapter = new TestAdapter(lineItem);
                adapters.put(lineItem.getLineItemId(), result.adapter);
                return result;
            }
        };
    }

    private void loaded(String id) {
        // Throws NullPointerException if no adapter was made for id, so a test cannot end a load
        // the mediator never began.
        adapters.get(id).getListener().onAdLoaded();
    }

    private void failed(String id) {
        adapters.get(id).getListener().onAdFailedToLoad(AdError.NO_FILL());
    }

    @Test
    public void waterfallTriesOneLineItemAtATimeByPriority() throws Exception {
        // Priorities are a 2, b 1, c 3: b loads first as the lowest number, its failure brings in
        // a, and c is never created because a loads. The ecpm values play no part in this mode.
        AdMediator<InterstitialAdapter> mediator = start(new BaseAdUnit<>(adUnit("WATERFALL", true, "a:2:9", "b:1:1", "c:3:5"), null, factory()));
        assertEquals(Arrays.asList("b"), created);
        failed("b");
        assertEquals(Arrays.asList("b", "a"), created);
        loaded("a");
        assertEquals(Arrays.asList("loaded a"), events);
        assertEquals(Arrays.asList("b", "a"), created);
        assertEquals("a", mediator.getReadyAdapter().getLineItem().getLineItemId());

        // An ad still ready is reported at once on the next load.
        mediator.start();
        assertEquals(Arrays.asList("loaded a", "loaded a"), events);
        // created is unchanged, so the ready adapter was reused, not loaded again.
        assertEquals(Arrays.asList("b", "a"), created);
    }

    @Test
    public void batchLoadsOnePriorityTogether() throws Exception {
        // a and b share priority 1 and are created together in listed order, ahead of c at 2. The
        // failure of a alone changes nothing; c is created only once both a and b have failed.
        start(new BatchAdUnit<>(adUnit("WATERFALL", false, "a:1:1", "c:2:1", "b:1:1"), null, factory()));
        assertEquals(Arrays.asList("a", "b"), created);
        failed("a");
        assertEquals(Arrays.asList("a", "b"), created);
        failed("b");
        assertEquals(Arrays.asList("a", "b", "c"), created);
        loaded("c");
        assertEquals(Arrays.asList("loaded c"), events);
    }

    @Test
    public void worthFirstWaitsForTheHighestEcpm() throws Exception {
        // All three share priority 1, so creation follows ecpm from high to low: b 10, a 5, c 1.
        // The loads of c and a are held back while b, the top ecpm, is still out; once b fails, a,
        // the best loaded one left, is reported and c is not.
        AdMediator<InterstitialAdapter> mediator = start(new PriorityAdUnit<>(adUnit("WORTH_FIRST", false, "a:1:5", "b:1:10", "c:1:1"), null, factory()));
        assertEquals(Arrays.asList("b", "a", "c"), created);
        loaded("c");
        loaded("a");
        assertEquals(0, events.size());
        failed("b");
        assertEquals(Arrays.asList("loaded a"), events);
        assertEquals("a", mediator.getReadyAdapter().getLineItem().getLineItemId());
    }

    @Test
    public void allFailedIsReportedOnceWithTheLastError() throws Exception {
        // a at priority 1 fails, b at 2 is tried and fails, and the whole load gives a single
        // failed event rather than one per line item.
        AdMediator<InterstitialAdapter> mediator = start(new BatchAdUnit<>(adUnit("WATERFALL", false, "a:1:1", "b:2:1"), null, factory()));
        failed("a");
        failed("b");
        assertEquals(Arrays.asList("failed 4"), events);
        // After the failure nothing is ready, and the late load of b below does not make anything
        // ready or add an event.
        assertNull(mediator.getReadyAdapter());
        // A late answer of a finished load changes nothing.
        loaded("b");
        assertEquals(Arrays.asList("failed 4"), events);
    }

    @Test
    public void autoLoadLoadsAgainAfterTheAdIsClosed() throws Exception {
        // One line item under AUTO_LOAD with a default AutoLoadConfig.
        AdMediator<InterstitialAdapter> mediator = start(new AutoLoadAdUnit<>(adUnit("AUTO_LOAD", false, "a:1:1"), null,
                new LoadMode.AutoLoadConfig(), factory()));
        loaded("a");
        // A null context is enough here because TestAdapter.show never uses it and fires shown and
        // closed at once.
        mediator.getReadyAdapter().innerShow(null);
        // Idling the main looper runs what the close queued there. Afterwards created holds a
        // twice, so a new adapter for a was made, and nothing is ready because that new load has
        // not finished.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded a", "shown a", "closed a"), events);
        assertEquals(Arrays.asList("a", "a"), created);
        assertNull(mediator.getReadyAdapter());
    }
    @Test
    public void capAndPaceGateTheLineItemOnceShown() throws Exception {
        // A real adapter class named by string, with the extras it is given, so createAdapter
        // builds an actual adapter rather than a TestAdapter.
        String adapter = "com.tornerel.ads.mediation.interstitial.KuaiShouNormalInterstitial";
        JSONObject extras = new JSONObject().put("app_id", "1").put("pos_id", "2");
        // cap has a count of 1 per hour and pace has imp_pace 60; neither sets a priority or ecpm.
        AdUnit unit = AdUnit.parse("test", "capped", new JSONObject().put("ad_type", 2).put("status", 1)
                .put("line_items", new JSONArray()
                        .put(new JSONObject().put("id", "cap").put("adapter", adapter).put("extras", extras)
                                .put("imp_cap", new JSONObject().put("count", 1).put("period", "hour")))
                        .put(new JSONObject().put("id", "pace").put("adapter", adapter).put("extras", extras)
                                .put("imp_pace", 60))));
        InterstitialAdManager ad = new InterstitialAdManager(RuntimeEnvironment.getApplication());
        for (LineItem lineItem : unit.getLineItems()) {
            AdapterProvider.AdapterResult result = ad.createAdapter(lineItem);
            // Before any impression both line items get an adapter.
            assertNotNull(result.adapter);
            // The shown ad counts the impression.
            ((InterstitialAdapter) result.adapter).setInnerAdListener(recorder);
            ((InterstitialAdapter) result.adapter).getListener().onAdShown();
        }
        // After one shown impression each, asking again gives an error instead: code 5 for the
        // capped line item and 6 for the paced one.
        assertEquals(5, ad.createAdapter(unit.findLineItem("cap")).error.getCode());
        assertEquals(6, ad.createAdapter(unit.findLineItem("pace")).error.getCode());
        // A load of the capped line item fails, and its ad-unit end event says why, once.
        List<JSONObject> ends = new ArrayList<>();
        ((SdkCore) TorneRelAds.getDefault()).getEventCallbacks().add(eventData -> {
            // Only events with neid 2001 are kept, so ends gathers just the end events this test
            // counts.
            if (eventData.getEvent().optInt("neid") == 2001) {
                ends.add(eventData.getEvent());
            }
        });
        // The second argument is a predicate true only for cap, and the third is the manager's own
        // provider, so this load goes to the capped line item.
        start(new BaseAdUnit<InterstitialAdapter>(unit, lineItem -> lineItem.getLineItemId().equals("cap"), ad::createAdapter));
        // Idling runs anything queued on the main looper, so the end event is in ends before it is
        // counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ends.size());
        assertEquals(10, ends.get(0).getInt("res"));
    }
}
