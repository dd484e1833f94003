/*
 * Exercises the in-app DSP code against a local DspServer that setUp starts and tearDown stops
 * around every test, so page loads, material fetches, dislike reports and trackers all reach it.
 * trackerUrl, read from a resource, is the base of the urls it records. The tests cover url
 * routing in DspWebViewClient and UrlHandler, JS dialogs answered without a dialog, material
 * building, bid request JSON, the dislike list and report, and the trackers and codes of the
 * download callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.devccc.grandslam.a01.R;
import com.nath.ads.data.model.InlineMaterial;
import com.nath.ads.data.model.ad.AdInfo;
import com.nath.ads.server.DspServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DspSdkTest {
    private Application app;
    private DspServer server;
    private String trackerUrl;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = DspServer.start(app);
        trackerUrl = app.getString(R.string.nath_tracker_url);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void adPageRoutesEachTapToItsAction() {
        DspWebView view = new DspWebView(app, trackerUrl);
        view.loadUrl(trackerUrl);
        // The view installs its own client, which the test reads back from the shadow to call
        // directly.
        DspWebViewClient client = (DspWebViewClient) shadowOf(view).getWebViewClient();
        int[] clicks = {0};
        client.setClickListener(v -> clicks[0]++);
        String fallback = trackerUrl + "?e=fallback";
        // Each row holds a tapped url, the expected action of the started activity and its
        // expected data; the intent url opens its browser_fallback_url, which Uri.encode keeps
        // from being read as part of the intent's own ; and = syntax.
        String[][] taps = {
                {"tel:10086", Intent.ACTION_DIAL, "tel:10086"},
                {"market://details?id=com.example", Intent.ACTION_VIEW, "market://details?id=com.example"},
                {trackerUrl, Intent.ACTION_VIEW, trackerUrl},
                {"grandslam://open", Intent.ACTION_VIEW, "grandslam://open"},
                {"intent://open#Intent;scheme=nothing;S.browser_fallback_url=" + Uri.encode(fallback) + ";end",
                        Intent.ACTION_VIEW, fallback}};
        for (int i = 0; i < taps.length; i++) {
            assertTrue(client.shouldOverrideUrlLoading(view, taps[i][0]));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(taps[i][1], started.getAction());
            assertEquals(taps[i][2], started.getDataString());
            // Every handled tap fires the click listener once, so after tap i the count is i + 1.
            assertEquals(i + 1, clicks[0]);
        }

        // One handler calls back once; a url that no action can take is not handled.
        UrlHandler.UrlHandlerBuilder builder = new UrlHandler.UrlHandlerBuilder().setHandlers(UrlHandler.defaultHandlers);
        // The callback shares the counter: it stands at 5 after the taps and must reach only 6
        // after two tel urls.
        builder.callback = () -> clicks[0]++;
        UrlHandler handler = builder.build();
        assertTrue(handler.handleUrl(app, "tel:1"));
        assertTrue(handler.handleUrl(app, "tel:2"));
        assertEquals(taps.length + 1, clicks[0]);
        // From here Robolectric starts only activities that something resolves, so the next two
        // urls must be refused.
        shadowOf(app).checkActivities(true);
        assertFalse(handler.handleUrl(app, "intent://open#Intent;scheme=nothing;end"));
        assertFalse(handler.handleUrl(app, ""));
    }

    @Test
    public void jsDialogsAreAnsweredWithoutADialog() {
        WebView view = new DspWebView(app);
        WebChromeClient chrome = view.getWebChromeClient();
        assertTrue(chrome instanceof JsDialogChromeClient);
        // Each result hands itself to answered when it is completed, so the list shows both order
        // and count.
        List<JsResult> answered = new ArrayList<>();
        JsResult alert = new JsResult(answered::add);
        JsResult confirm = new JsResult(answered::add);
        JsPromptResult prompt = new JsPromptResult(answered::add);
        assertTrue(chrome.onJsAlert(view, trackerUrl, "alert", alert));
        assertTrue(chrome.onJsConfirm(view, trackerUrl, "confirm", confirm));
        assertTrue(chrome.onJsPrompt(view, trackerUrl, "prompt", "default", prompt));
        assertEquals(Arrays.asList(alert, confirm, prompt), answered);
        // Each result was confirmed rather than cancelled, and no dialog was ever shown.
        assertTrue(alert.getResult() && confirm.getResult() && prompt.getResult());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void creativeIsInlineOrFetched() throws Exception {
        AdInfo info = new AdInfo();
        info.creative = new AdInfo.Creative();
        InlineMaterial inline = info.creative.material = new InlineMaterial();
        // A material with no fields set gives no material at all.
        assertNull(AdMaterialParser.buildMaterial(app, info));

        inline.title = "Inline";
        inline.clickUrls = new ArrayList<>(Collections.singletonList(trackerUrl));
        AdMaterial material = AdMaterialParser.buildMaterial(app, info);
        assertEquals(1, material.materialType);
        assertEquals("Inline", material.title);
        // The click list is passed on as the same instance, not a copy.
        assertSame(inline.clickUrls, material.clickUrls);

        // With an empty title and a materialUrl set, the builder fetches the material from the
        // server, and the fields checked below come from what it serves.
        inline.title = "";
        inline.materialUrl = app.getString(R.string.nath_material_url);
        material = AdMaterialParser.buildMaterial(app, info);
        assertNotNull(server.await(Uri.parse(inline.materialUrl).getPath(), 0));
        assertEquals(2, material.materialType);
        assertEquals("Title", material.title);
        assertEquals(trackerUrl + "?e=landing", material.landingUrl);
        assertEquals(Collections.singletonList(trackerUrl + "?e=image"), material.imageUrls);
        assertEquals(Arrays.asList(trackerUrl + "?e=progress0.25", trackerUrl + "?e=progress0.5",
                trackerUrl + "?e=progress0.75"), material.progressTrackers);
        assertEquals(Collections.singletonList(trackerUrl + "?e=start_trackers"), material.startTrackers);
        assertEquals(Collections.singletonList(trackerUrl + "?e=click_urls"), material.clickUrls);
        assertEquals(Collections.singletonList(trackerUrl + "?e=close_reasons"), material.closeReasons);
    }

    @Test
    public void bidRequestTurnsIntoJson() throws Exception {
        BidRequest.BidRequestBuilder builder = new BidRequest.BidRequestBuilder();
        builder.requestId = BidRequest.generateId();
        builder.blockedCategories = new String[] {"IAB1"};
        Imp.ImpBuilder imp = new Imp.ImpBuilder();
        imp.tagId = "slot";
        App.AppBuilder appInfo = new App.AppBuilder();
        appInfo.bundle = app.getPackageName();
        Device.DeviceBuilder device = new Device.DeviceBuilder();
        device.model = "phone";
        User.UserBuilder user = new User.UserBuilder();
        user.id = "u1";
        Ext.ExtBuilder ext = new Ext.ExtBuilder();
        ext.values.put("sdk", "1");
        JSONObject json = builder.addImpression(imp).setApp(appInfo).setDevice(device).setUser(user).setExt(ext)
                .build().toJson();
        // The generated id must be 45 characters long.
        assertEquals(45, json.getString("id").length());
        assertEquals("slot", json.getJSONArray("imp").getJSONObject(0).getString("tagid"));
        assertEquals(app.getPackageName(), json.getJSONObject("app").getString("bundle"));
        assertEquals("phone", json.getJSONObject("device").getString("model"));
        assertEquals("u1", json.getJSONObject("user").getString("id"));
        assertEquals("1", json.getJSONObject("ext").getString("sdk"));
        // test was never set on the builder and still comes out as 0.
        assertEquals(0, json.getInt("test"));
        assertEquals("IAB1", json.getJSONArray("bcat").getString(0));
        // With no impression added the JSON has no imp key, and a null user does not stop build.
        assertFalse(new BidRequest.BidRequestBuilder().setUser(null).build().toJson().has("imp"));
    }

    @Test
    public void dislikeReasonsShowAndTheReportReachesTheDislikeUrl() throws Exception {
        // Only the second reason has an options list.
        List<FeedbackReason> reasons = FeedbackReason.parseList("[{\"id\":\"1\",\"name\":\"Not interested\"},"
                + "{\"id\":\"2\",\"name\":\"Seen too often\",\"options\":[{\"id\":\"21\",\"name\":\"Today\"}]}]");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        list.setAdapter(new FeedbackAdapter(activity, reasons));
        activity.setContentView(list);
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view makes the ListView create its rows; without it
        // getChildCount would be 0.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 320);
        assertEquals(2, list.getChildCount());
        assertEquals("Not interested", ((TextView) list.getChildAt(0).findViewById(com.nath.ads.R.id.feedback_item_desc)).getText());
        // The go arrow shows only on the reason that has options.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(com.nath.ads.R.id.feedback_item_go).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(com.nath.ads.R.id.feedback_item_go).getVisibility());

        // run is called directly here rather than scheduled; await then waits for the server to
        // record the report.
        new DislikeReporter.DislikeAsyncRequestRunnable(app, 21, null).run();
        String report = server.await(Uri.parse(app.getString(R.string.dislike_url)).getPath(), 0);
        // The option id 21 passed in comes back as filter_id.
        assertEquals("21", Uri.parse(report).getQueryParameter("filter_id"));
        assertEquals("android", Uri.parse(report).getQueryParameter("os"));
    }

    @Test
    public void downloadCallbacksFireTrackersAndReportCodes() throws Exception {
        AdInfo info = new AdInfo();
        info.downloadInfo = new AdInfo.DownloadInfo();
        info.downloadInfo.startTrackers = new ArrayList<>(Collections.singletonList(trackerUrl + "?e=dl_start"));
        info.downloadInfo.finishTrackers = new ArrayList<>(Collections.singletonList(trackerUrl + "?e=dl_finish"));
        info.downloadInfo.installedTrackers = new ArrayList<>(Collections.singletonList(trackerUrl + "?e=installed"));
        DownloadCallback listener = new AdDownloadListener(app, info);
        // No bundle id: the package name stands before the APK is there and when it cannot be read.
        info.downloadInfo.packageName = "com.example.game";
        // With no downloaded file yet, getPackageName gives packageName.
        assertEquals("com.example.game", listener.getPackageName());
        // The file goes into the adxdownload external files folder under the package name plus
        // .apk.
        FileUtils.writeString("not an apk", app.getExternalFilesDir("adxdownload"), "com.example.game.apk", false);
        assertEquals("com.example.game", listener.getPackageName());
        listener.onDownloadStart();
        assertEquals("下载开始", ShadowToast.getTextOfLatestToast());
        listener.onDownloading();
        listener.onDownloadFinished();
        listener.onDownloadFailed("disk");
        listener.onInstallStart("install_auto");
        listener.onInstallStart("install_exist");
        listener.onInstallStart("other");
        listener.onInstallFinished();
        listener.onInstallError("broken");
        listener.onDeepLinkOpen("dn_open");
        listener.onDeepLinkOpen("other");

        List<String> got = new ArrayList<>();
        // Trackers and codes reach the server from other threads, so the test polls every 20 ms
        // for up to five seconds until 15 requests are in, rebuilding got from the full request
        // list each round.
        for (long end = System.currentTimeMillis() + 5000; got.size() < 15 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            got.clear();
            // Holding the list's lock keeps the server from adding to it while it is read.
            synchronized (server.requests) {
                for (String request : server.requests) {
                    Uri uri = Uri.parse(request);
                    String desc = uri.getQueryParameter("desc");
                    // A tracker hit is named by its e parameter, a code report by its code, with
                    // desc after a space when present, e.g. 470 disk.
                    got.add(uri.getQueryParameter("e") != null ? uri.getQueryParameter("e")
                            : uri.getQueryParameter("code") + (desc == null ? "" : " " + desc));
                }
            }
        }
        // Sorting removes any dependence on arrival order before the comparison.
        Collections.sort(got);
        // Nine codes from 400 to 480 in steps of 10, with desc only on the two that carry a
        // message, plus four dl_start hits, one dl_finish and one installed: fifteen in all.
        assertEquals(Arrays.asList("400", "410", "420", "430 broken", "440", "450", "460", "470 disk", "480",
                "dl_finish", "dl_start", "dl_start", "dl_start", "dl_start", "installed"), got);
    }
}
