/*
 * Boots AppActivity under Robolectric and checks the state its start-up leaves behind: the static
 * AppActivity.instance points at the new activity, MyApplication.wx_api is set, and the banner,
 * splash-container and feed views exist with their layout types.
 */
package org.cocos2dx.javascript;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.devccc.grandslam.a01.MyApplication;
import com.devccc.grandslam.a01.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startsWithTheAdContainers() {
        // setup() drives the activity through create, start and resume, so each assertion below
        // holds once the activity is resumed.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(activity, AppActivity.instance);
        assertNotNull(MyApplication.wx_api);
        assertTrue(activity.findViewById(R.id.banner) instanceof LinearLayout);
        assertTrue(activity.findViewById(R.id.layout_container) instanceof FrameLayout);
        assertTrue(activity.findViewById(R.id.feedList) instanceof LinearLayout);
    }
}
