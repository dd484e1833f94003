/*
 * Checks the banner, feed and splash against the Pangle-backed ads that the config server serves
 * for TorneRelManager.APPID. setUp nulls the managers' _intance fields and the SDK's default,
 * remote-config and factory singletons before it starts the server and the activity, so every test
 * watches the loads the activity begins from scratch. Ads are found under the activity's banner,
 * feedList and layout_container views and recognised by the text of their views. Most visibility
 * checks follow an idle of the main looper. The splash test also checks the container right after
 * show.
 */
package org.cocos2dx.javascript.TaurusXAD;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.devccc.grandslam.a01.R;
import com.tornerel.ads.AdTestHelper;
import com.tornerel.ads.configserver.AdConfigServer;
import com.tornerel.ads.core.api.TorneRelAds;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TorneRelManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.AdFactory;
import unnamed.RemoteConfigManager;

import static com.tornerel.ads.AdTestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's banner, feed and splash: loaded at start from the stand-in config server through the
 * Pangle stand-in, then shown and hidden as the JS asks.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayAdsTest {
    private AdConfigServer server;
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each of these classes keeps its singleton in a static field named _intance, which is
        // cleared here.
        for (Class<?> c : new Class<?>[]{BannerAD.class, FeedListAD.class, SplashAD.class, FullScreenAD.class, TorneRelManager.class}) {
            ReflectionHelpers.setStaticField(c, "_intance", null);
        }
        ReflectionHelpers.setStaticField(TorneRelAds.class, "sDefault", null);
        ReflectionHelpers.setStaticField(RemoteConfigManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AdFactory.class, "instance", null);
        server = AdTestHelper.startConfigServer(RuntimeEnvironment.getApplication(), AdConfigServer.readData(), TorneRelManager.APPID);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Ad views are expected to be TextViews; any other view makes the cast throw.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static boolean splashLoaded() {
        // isLoaded is read by reflection, so the poll below needs no accessor on SplashAD.
        return ReflectionHelpers.getField(SplashAD.getInstance(), "isLoaded");
    }

    @Test
    public void bannerShowsWhenLoadedAndHideReloadsIt() throws Exception {
        BannerAD banner = BannerAD.getInstance();
        // Once the banner has loaded, its ad view sits in the container but is not shown until
        // showAD.
        await(() -> banner.isLoaded);
        ViewGroup bannerView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        View ad = bannerView.getChildAt(0);
        assertTrue(text(ad).startsWith("Pangle ad 3001"));
        assertFalse(ad.isShown());
        assertTrue(banner.isReady());

        assertTrue(banner.showAD());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isShown());

        // hideAD makes the inner banner view INVISIBLE and starts a fresh load.
        banner.hideAD();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, bannerView.getVisibility());
        await(() -> banner.isLoaded);
        // The reload puts a different view in place of the one shown before.
        assertNotSame(ad, bannerView.getChildAt(0));
    }

    @Test
    public void feedShowsItsViewAndHideClearsIt() throws Exception {
        FeedListAD feed = FeedListAD.getInstance();
        await(() -> feed.isLoaded);
        ViewGroup container = activity.findViewById(R.id.feedList);

        // Showing the feed adds exactly one ad view to the feedList container.
        assertTrue(feed.showAD());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertTrue(text(container.getChildAt(0)).startsWith("Pangle ad 4001 #1"));
        assertTrue(container.getChildAt(0).isShown());

        // Hiding the feed removes its view, makes the container INVISIBLE, and loads the feed
        // again.
        feed.hideAD();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        await(() -> feed.isLoaded);
    }

    @Test
    public void splashShowsInTheContainerAndItsCloseHidesAndReloadsIt() throws Exception {
        await(DisplayAdsTest::splashLoaded);
        ViewGroup container = activity.findViewById(R.id.layout_container);
        // The splash container stays INVISIBLE after the splash has loaded, until show is called.
        assertEquals(View.INVISIBLE, container.getVisibility());

        SplashAD.getInstance().show();
        // show makes the container VISIBLE at once, with no looper run needed.
        assertEquals(View.VISIBLE, container.getVisibility());
        View ad = container.getChildAt(0);
        assertTrue(text(ad).startsWith("Pangle ad 3002"));

        // the splash ends by itself, and the next one loads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // 3.1 s of looper time lets the splash end by itself, and the container is INVISIBLE
        // again.
        assertEquals(View.INVISIBLE, container.getVisibility());
        await(DisplayAdsTest::splashLoaded);
        SplashAD.getInstance().show();
        // The splash that loaded next shows a new view in place of the first.
        assertNotSame(ad, container.getChildAt(0));
    }

    @Test
    public void splashShowsBackInTheForegroundButNotAfterAFullScreenAd() throws Exception {
        await(DisplayAdsTest::splashLoaded);
        FullScreenAD fullScreen = FullScreenAD.getInstance();
        // Both the splash and the full-screen ad must be ready before the foreground checks begin.
        await(fullScreen::isReady);
        ViewGroup container = activity.findViewById(R.id.layout_container);

        // Showing the full-screen ad clears isShowSplash.
        assertTrue(fullScreen.showAD());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isShowSplash);
        // This lifecycle sequence models leaving the app and coming back. On the first return
        // after the full-screen ad, no splash shows and isShowSplash is set back to true.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertTrue(activity.isShowSplash);

        // The second return finds isShowSplash true, so the splash container becomes VISIBLE.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
