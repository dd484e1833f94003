/*
 * Checks that CommonBridge's ad-show counters reach the IntStat log by event name, both through
 * the name-only takeData and through the takeData_Int form that also carries a label and a count.
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonBridgeTest {
    @Test
    public void adShowCountersGoToTheAnalyticsFanOut() {
        // The activity is set up first, so both bridge calls run inside a started app.
        Robolectric.buildActivity(AppActivity.class).setup();
        CommonBridge.takeData("total_AD_show");
        CommonBridge.takeData_Int("RewardedVideo_AD_show", "label", 3);
        // The logged value is null even for the call that passes 3, so these assertions pin the
        // event name, not the count.
        assertTrue(ShadowLog.getLogsForTag("IntStat").stream().anyMatch(item -> item.msg.equals("report event : total_AD_show value : null")));
        assertTrue(ShadowLog.getLogsForTag("IntStat").stream().anyMatch(item -> item.msg.equals("report event : RewardedVideo_AD_show value : null")));
    }
}
