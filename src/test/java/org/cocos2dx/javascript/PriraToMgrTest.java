/*
 * Exercises PriraToMgr's account, mission, withdraw, piggy-bank and app-event calls against
 * RewardsServer, reading each result from the priraToCallBack JS lines that JsCalls captures. Each
 * call goes through call(), which marks how many JS lines exist so that reply() searches only
 * newer lines. reply() polls for the first newer line with the event's prefix and strips it down
 * to the status and payload. It never advances that mark, so a second reply for the same event
 * after one call returns the same line, while different events after one call are each found.
 * setUp expects a successful PRIRATO_INIT, and most tests log in as a visitor first.
 */
package org.cocos2dx.javascript;

import android.os.Looper;

import com.prirato.base.EventCallback;
import com.prirato.base.PriraTo;
import com.prirato.base.event.IntStat;
import com.prirato.server.RewardsServer;
import com.satori.sdk.io.event.core.openapi.EventIoConfigFactory;
import com.satori.sdk.io.event.core.openapi.EventIoHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The game's rewards calls, from the JS call to the JS callback, against the stand-in rewards server. */
@RunWith(RobolectricTestRunner.class)
public class PriraToMgrTest {
    private JsCalls js;
    /**
     * Index into js.all() where the current call's output begins; only call() sets it.
     */
    private int from;
    private final PriraToMgr mgr = PriraToMgr.getInstance();

    @Before
    public void setUp() throws Exception {
        // The server starts before the activity and init, so init's request has a server to answer
        // it.
        RewardsServer.start(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(AppActivity.class).setup();
        js = new JsCalls();
        mgr.init();
        // from is still 0 during setUp, so this searches every JS line captured so far.
        assertEquals("1/param/null", reply("PRIRATO_INIT"));
    }

    @After
    public void tearDown() {
        js.close();
    }

    /** Waits for the priraToCallBack of event made since the last call and returns what follows the event. */
    private String reply(String event) throws InterruptedException {
        // The prefix ends with "/param/", and the last two characters, the closing quote and
        // parenthesis, are cut. For example,
        // cc.NativeCallBack.priraToCallBack("PRIRATO_LOGOUT/param/1/param/null") gives
        // 1/param/null.
        String prefix = "cc.NativeCallBack.priraToCallBack(\"" + event + "/param/";
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            List<String> calls = js.all();
            for (int i = from; i < calls.size(); i++) {
                if (calls.get(i).startsWith(prefix)) return calls.get(i).substring(prefix.length(), calls.get(i).length() - 2);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("no " + event);
        return null;
    }

    private void call(Runnable jsCall) {
        // The count is taken before the call, so a matching line left by an earlier call is not
        // picked up again.
        from = js.all().size();
        jsCall.run();
    }

    private void login() throws InterruptedException {
        call(mgr::registerVisitor);
        assertTrue(reply("PRIRATO_LOGIN").startsWith("1/param/"));
    }

    @Test
    public void accountRegistersBindsAndLogsOut() throws Exception {
        call(mgr::registerVisitor);
        String user = reply("PRIRATO_LOGIN");
        // A new visitor starts with zero coin and cash and carries this device's deviceId from
        // AppConfig.
        assertTrue(user, user.matches("1/param/\\{'id': '\\d+', 'name':'visitor\\d+', .*'device_id': '"
                + AppConfig.getInstance().deviceId + "', .*'coin': 0, 'cash': 0.0, 'is_enabled': true, 'is_new': true, 'HAS_WITHDRAW':false.*"));

        // An empty auth code is refused with -1. A real code binds, and the user then shows a
        // wechat_openid of "o" followed by 27 word characters.
        call(() -> mgr.wechatBindAccount(""));
        assertEquals("-1/param/null", reply("PRIRATO_WXBIND"));
        call(() -> mgr.wechatBindAccount("auth-code-1"));
        String bound = reply("PRIRATO_WXBIND");
        assertTrue(bound, bound.matches("1/param/.*'wechat_openid':'o\\w{27}', 'wechat_appid':'YOUR_WX_APP_ID', .*"));

        // After logout the asset query fails with -1, which shows that the session has ended.
        call(mgr::logout);
        assertEquals("1/param/null", reply("PRIRATO_LOGOUT"));
        call(mgr::queryAssetInfo);
        assertEquals("-1/param/null", reply("PRIRATO_QUERY_ASSETINFO"));
    }

    @Test
    public void missionsRaiseTheTotalsThatAssetInfoShows() throws Exception {
        login();
        // One getStrategyConfig call yields three callbacks, the withdraw tasks, the withdraw
        // records and the asset info, each found from the same starting mark.
        call(mgr::getStrategyConfig);
        assertEquals("1/param/[{'taskId': 'w_new_0_3', 'frequency':1, 'frequencyType':0},{'taskId': 'w_daily_1', 'frequency':1, 'frequencyType':1}]",
                reply("PRIRATO_QUERY_WITHDRAWTASKS"));
        assertEquals("1/param/[]", reply("PRIRATO_ADD_WITHDRAWRECORD"));
        assertEquals("1/param/{'coin':0.0,'cash':0.0}", reply("PRIRATO_QUERY_ASSETINFO"));

        // The video redpack adds 0.3 cash, and the sign_in mission adds 100 coin.
        call(() -> mgr.gotRewardVedioRedpack("k1", "video", "video_redpack"));
        assertEquals("1/param/{'name': 'cash', 'delat':0.3, 'total': 0.3, 'mkey': 'k1'}", reply("PRIRATO_GOT_REDPACK"));
        call(() -> mgr.doCustomRulesMission("k2", "sign_in"));
        assertEquals("1/param/{'name': 'coin', 'delat':100.0, 'total': 100.0, 'mkey': 'k2'}", reply("PRIRATO_DO_CUSTOM_RULEMISSION"));
        // Passing 800 credits 500, which takes coin from 100 to a total of 600.
        call(() -> mgr.doMaxValueMission("k3", "level_coin", 800));
        assertEquals("1/param/{'name': 'coin', 'delat':500.0, 'total': 600.0, 'mkey': 'k3'}", reply("PRIRATO_DO_MAX_VALUEMISSION"));
        // An unknown task id fails with -1 and leaves the totals alone, as the final query of 600
        // coin and 0.3 cash shows.
        call(() -> mgr.doCustomRulesMission("k4", "no_such_task"));
        assertEquals("-1/param/null", reply("PRIRATO_DO_CUSTOM_RULEMISSION"));

        call(mgr::queryAssetInfo);
        assertEquals("1/param/{'coin':600.0,'cash':0.3}", reply("PRIRATO_QUERY_ASSETINFO"));
    }

    @Test
    public void withdrawsTakeFromTheBalanceWithinTheirLimits() throws Exception {
        login();
        call(() -> mgr.gotRewardVedioRedpack("k", "video", "video_redpack"));
        reply("PRIRATO_GOT_REDPACK");

        // w_daily_1 cannot be withdrawn with the 0.3 cash, and the failed attempt leaves the
        // balance at 0.3.
        call(() -> mgr.extremeWithdraw("w_daily_1"));
        assertEquals("-1/param/null", reply("PRIRATO_EXTREME_WITHDRAW"));
        assertEquals("1/param/{'coin':0.0,'cash':0.3}", reply("PRIRATO_QUERY_ASSETINFO"));

        // Withdrawing for w_new_0_3 takes the whole 0.3, adds a record dated today in yyyy-MM-dd,
        // and leaves cash at 0.0.
        call(() -> mgr.withdraw("w_new_0_3", "form", "seq", "times"));
        assertEquals("1/param/null", reply("PRIRATO_EXTREME_WITHDRAW"));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals("1/param/[{'taskId':'w_new_0_3', 'mRequestDay':'" + today + "'}]", reply("PRIRATO_ADD_WITHDRAWRECORD"));
        assertEquals("1/param/{'coin':0.0,'cash':0.0}", reply("PRIRATO_QUERY_ASSETINFO"));

        call(() -> mgr.gotRewardVedioRedpack("k", "video", "video_redpack"));
        reply("PRIRATO_GOT_REDPACK");
        // A second withdraw for w_new_0_3 fails even with 0.3 cash back, which agrees with the
        // frequency of 1 listed for that task.
        call(() -> mgr.extremeWithdraw("w_new_0_3"));
        assertEquals("-1/param/null", reply("PRIRATO_EXTREME_WITHDRAW"));
    }

    @Test
    public void piggyBankFillsWithMissionsAndEmptiesIntoTheBalance() throws Exception {
        login();
        // With nothing saved, emptying the piggy bank fails and the bank reports an amount of 0.0.
        call(mgr::piggyBankWithdraw);
        assertEquals("-1/param/null", reply("PRIRATO_WITHDRAW_PIGGYBANK"));
        assertTrue(reply("PRIRATO_QUERY_PIGGYBANK").startsWith("1/param/{'amount':0.0, "));

        call(() -> mgr.gotRewardVedioRedpack("k", "video", "video_redpack"));
        reply("PRIRATO_GOT_REDPACK");
        call(mgr::queryPiggyBankList);
        // The 0.3 cash redpack also puts 0.03 into the piggy bank, a tenth of the reward.
        assertTrue(reply("PRIRATO_QUERY_PIGGYBANK").matches("1/param/\\{'amount':0.03, 'updateTime': \\d+}"));

        // Emptying the bank moves its 0.03 into cash (0.3 + 0.03 = 0.33) and resets the bank to
        // 0.0.
        call(mgr::piggyBankWithdraw);
        assertEquals("1/param/null", reply("PRIRATO_WITHDRAW_PIGGYBANK"));
        assertEquals("1/param/{'coin':0.0,'cash':0.33}", reply("PRIRATO_QUERY_ASSETINFO"));
        assertTrue(reply("PRIRATO_QUERY_PIGGYBANK").startsWith("1/param/{'amount':0.0, "));
    }

    @Test
    public void appEventReachesTheServerTheEventSdkAndTheRegisteredCallback() throws Exception {
        login();
        // The event SDK holder is created and fired before the event, so the EventIo log line
        // below can be checked.
        EventIoHolder.createHolder(EventIoConfigFactory.toBuilder(RuntimeEnvironment.getApplication()).build()).fire();
        final List<String> callback = new ArrayList<>();
        PriraTo.setEventCallback(new EventCallback() {
            public void onEvent(String key) { callback.add(key); }
            public void onEvent(String key, String value) { callback.add(key + "=" + value); }
            public void onEvent(String key, HashMap<String, Object> extra) { callback.add(key + extra); }
            public void onEventJson(String key, String json) { callback.add(key + json); }
        });
        // One app event goes three ways: the registered callback gets app_event=0.3, EventIo logs
        // rox_app_event, and IntStat logs the Dataflyer payload with eid 1001.
        mgr.reportAppEvent("0.3");

        assertEquals("[app_event=0.3]", callback.toString());
        assertTrue(ShadowLog.getLogsForTag("EventIo").stream().anyMatch(log -> log.msg.matches(".* rox_app_event \\{.*app_event=0.3.*")));
        assertEquals("Dataflyer origin string is : {\"eid\":1001,\"ename\":\"app_event\",\"props\":{\"app_event\":\"0.3\"}}",
                ShadowLog.getLogsForTag("IntStat").stream().filter(item -> item.msg.startsWith("Dataflyer")).findFirst().get().msg);
        // The DataFlyer reply comes back later. This loop polls up to 250 times, each pass a
        // js.await that idles the main looper and sleeps about 20 ms, so it waits roughly five
        // seconds at most.
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("DataFlyer").isEmpty(); i++) js.await("none", 20);
        assertEquals("event sent: {\"code\":0,\"message\":\"success\",\"data\":{}}", ShadowLog.getLogsForTag("DataFlyer").get(0).msg);

        HashMap<String, Object> extra = new HashMap<>();
        // A direct IntStat report with a null value reaches the callback in its key-only form and
        // leaves the given extra map empty.
        IntStat.reportEvent(PriraTo.EVENT_ID_APP_EVENT, "app_event", null, extra);
        assertEquals("[app_event=0.3, app_event]", callback.toString());
        assertTrue(extra.isEmpty());
    }
}
