/*
 * Checks retention events sent through SdkLifecycleHelper and FenviTro. firstLaunch moves the
 * stored first-launch time back by a number of hours, and day1Config puts a parsed Day1Retention
 * config into SdkLifecycleHelper.config. sent counts the log lines that name an event. The log is
 * cleared before each test, so counts add up only within one test. Repeated calls after an event
 * has been sent must not send it again.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.fenvitro.unified.sdk.api.FenviTro;
import com.fenvitro.unified.sdk.api.FenviTroTest;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.tracker.custom.EventCallback;
import com.tornerel.ads.core.internal.adcore.SdkCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RetentionTest {
    /**
     * 60 * 60 * 1000 = 3,600,000 ms. The L suffix keeps hoursAgo * HOUR in long arithmetic.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetTheStartsLogs() {
        ShadowLog.clear();
    }

    private void firstLaunch(long hoursAgo) {
        // For example, firstLaunch(25) stores the current time minus 90,000,000 ms.
        app.getSharedPreferences("fenviTro_pref", 0).edit()
                .putLong("key_first_launch_time", System.currentTimeMillis() - hoursAgo * HOUR).commit();
    }

    private static void day1Config(String day1Retention) {
        // Wraps the given JSON as {"data":{"Day1Retention":...}}, the shape RemoteConfig.parse
        // reads.
        SdkLifecycleHelper.config = RemoteConfig.parse("{\"data\":{\"Day1Retention\":" + day1Retention + "}}");
    }

    /** Times the event reached the Embed SDK (the stand-in logs each event it gets). */
    private static int sent(String event) {
        // Counts the log lines that contain "event: " followed by the name, so a name that is a
        // prefix of another also counts that one.
        return FenviTroTest.logs("event: " + event);
    }

    @Test
    public void day1HourEventIsSentOnceInsideItsWindow() {
        List<String> adSdkEvents = new ArrayList<>();
        EventCallback callback = data -> adSdkEvents.add(data.getEvent().optString("event"));
        ((SdkCore) TorneRelAds.getDefault()).getEventCallbacks().add(callback);
        // With Type 0, Num counts hours: at 23 hours it is too early and at 49 hours the window
        // has passed, so neither init sends anything.
        day1Config("{\"Type\":0,\"Num\":24}");
        firstLaunch(23);
        SdkLifecycleHelper.init(app);
        firstLaunch(49);
        SdkLifecycleHelper.init(app);
        assertEquals(0, sent("day1_retention_24h"));

        firstLaunch(25);
        // At 25 hours the first init sends the event and the second finds it already reported.
        SdkLifecycleHelper.init(app);
        SdkLifecycleHelper.init(app);
        assertEquals(1, sent("day1_retention_24h"));
        assertEquals(true, RetentionPrefs.hasReported(app, "day1_retention_24h"));
        ((SdkCore) TorneRelAds.getDefault()).getEventCallbacks().remove(callback);
        // The ad SDK receives the same single event through its callback.
        assertEquals(Collections.singletonList("day1_retention_24h"), adSdkEvents);
    }

    @Test
    public void day1NatureDayEventIsSentTheNextCalendarDay() {
        // With Type 1, Num counts calendar days: a launch at 0 hours is the same day, and 24 hours
        // back is the previous day, so the second init sends the event.
        day1Config("{\"Type\":1,\"Num\":1}");
        firstLaunch(0);
        SdkLifecycleHelper.init(app);
        assertEquals(0, sent("day1_retention_1d"));
        firstLaunch(24);
        SdkLifecycleHelper.init(app);
        assertEquals(1, sent("day1_retention_1d"));
    }

    @Test
    public void day1WithoutUsableRemoteKeysIsLoggedAndSkipped() {
        firstLaunch(25);
        // An empty object gives Num 0, which is logged as a count error. Type 2 is logged as a
        // type error. Neither reaches reportDay1RetentionImpl.
        day1Config("{}");
        SdkLifecycleHelper.init(app);
        day1Config("{\"Type\":2,\"Num\":24}");
        SdkLifecycleHelper.init(app);
        assertEquals(1, FenviTroTest.logs("Day1Retention Count Error: 0"));
        assertEquals(1, FenviTroTest.logs("Day1Retention Type Error: 2"));
        assertEquals(0, FenviTroTest.logs("reportDay1RetentionImpl"));
    }

    @Test
    public void day1IsCheckedAgainWhenTheAppComesBackToTheForeground() throws Exception {
        FenviTroTest.initAgain(app);
        day1Config("{\"Type\":0,\"Num\":24}");
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        firstLaunch(25);
        // The first launch is moved back only after setup, so stopping sends nothing and the check
        // made when the activity starts again sends the event.
        activity.pause().stop();
        assertEquals(0, sent("day1_retention_24h"));
        activity.start();
        assertEquals(1, sent("day1_retention_24h"));
    }

    @Test
    public void customRetentionIsSentOnceOnItsDay() {
        firstLaunch(0);
        // At 0 hours no retention_ event is logged. At 48 hours, two calls log retention_2d once.
        FenviTro.reportCustomRetention(app);
        assertEquals(0, FenviTroTest.logs("event: retention_"));
        firstLaunch(48);
        FenviTro.reportCustomRetention(app);
        FenviTro.reportCustomRetention(app);
        assertEquals(1, sent("retention_2d"));
    }

    @Test
    public void daysBetweenCountsBackAcrossNewYear() {
        // daysBetween counts calendar days with a sign, from the last day of one year to the
        // second day of the next is 2, and reversed it is -2.
        Date newYear = new GregorianCalendar(2024, Calendar.JANUARY, 2).getTime();
        Date lastDay = new GregorianCalendar(2023, Calendar.DECEMBER, 31).getTime();
        assertEquals(2, DateUtil.daysBetween(lastDay, newYear));
        assertEquals(-2, DateUtil.daysBetween(newYear, lastDay));
    }

    @Test
    public void customRetentionPeriods() {
        firstLaunch(48);
        // At 48 hours only the 2-day custom event is sent. At 96 hours habit_retention_3d is sent
        // once, and custom1_retention_2d stays at one because the log keeps the earlier line.
        FenviTro.reportCustomRetention(app, 3, 2);
        assertEquals(1, sent("custom1_retention_2d"));
        assertEquals(0, sent("habit_retention_3d"));
        firstLaunch(96);
        FenviTro.reportCustomRetention(app, 3, 2);
        FenviTro.reportCustomRetention(app, 3, 2);
        assertEquals(1, sent("habit_retention_3d"));
        assertEquals(1, sent("custom1_retention_2d"));
    }
}
