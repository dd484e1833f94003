/*
 * Checks DownloadEventReporter's two reporting calls through the event list the download library
 * keeps, and DownloadInfoStore's save, load and clear of a list of download infos under one name
 * and key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.downloadlib.addownload.b.a_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadLibBridgeTest {

    @Test
    public void reportsDialogClicksAndComplianceErrors() throws Exception {
        List<JSONObject> events = com.ss.android.downloadlib.d.a_2.a().events;
        // Cleared first, so the count below sees only this test's calls.
        events.clear();

        DownloadEventReporter.onAppDialogClick("install_dialog", 5);
        // An entry with no ad behind it is not tracked.
        DownloadEventReporter.onAppDialogClick("install_dialog", 0);
        // The first argument lands in the event's extra object as error_code and the second
        // becomes the top-level ad_id.
        DownloadEventReporter.sendComplianceError(3, 5);

        // Two, not three, because the call with 0 added nothing; the dialog click comes first,
        // then the compliance error.
        assertEquals(2, events.size());
        assertEquals("lp_app_dialog_click", events.get(0).getString("tag"));
        assertEquals("install_dialog", events.get(0).getString("click_item_tag"));
        assertEquals("lp_compliance_error", events.get(1).getString("tag"));
        assertEquals(3, events.get(1).getJSONObject("extra").getInt("error_code"));
        assertEquals(5, events.get(1).getLong("ad_id"));
    }

    @Test
    public void savesLoadsAndClearsDownloadInfos() throws Exception {
        DownloadInfoStore store = new DownloadInfoStore();
        CopyOnWriteArrayList<a_2> infos = new CopyOnWriteArrayList<>();
        infos.add(a_2.a(new JSONObject().put("id", 11)));
        infos.add(a_2.a(new JSONObject().put("id", 12)));
        store.saveDownloadInfos("sp_ad_download", "infos", infos);

        CopyOnWriteArrayList<a_2> loaded = store.loadDownloadInfos("sp_ad_download", "infos");
        assertEquals(2, loaded.size());
        // Adding both values makes the check hold whichever order the two entries come back in.
        assertEquals(23, loaded.get(0).b + loaded.get(1).b);

        store.clearDownloadInfos("sp_ad_download", "infos");
        // After clearing, a load gives an empty list, not null, which isEmpty needs.
        assertTrue(store.loadDownloadInfos("sp_ad_download", "infos").isEmpty());
    }
}
