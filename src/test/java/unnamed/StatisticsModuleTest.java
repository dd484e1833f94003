/*
 * StatisticsModule.registerListeners attaches listeners to an EventDispatcher2. The test takes the
 * first listener for each event class and feeds one DownloadTask through start, success and
 * failure steps under TaskInfo 42. The task carries (Uri, UpdatePackage) pairs for a full package
 * and a patch. Every step writes into the ChannelStat kept by StatsRegistry for task 42 and
 * channel "games", which the assertions then read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsModuleTest {

    @Test
    public void stepsFillTheChannelRecordOfTheirTask() {
        EventDispatcher2 dispatcher = new EventDispatcher2();
        StatisticsModule.registerListeners(dispatcher,
                new DownloadConfig(RuntimeEnvironment.getApplication()));

        // Arguments are channel "games", access key "key1", an empty group name, full package id 7
        // and patch id 3.
        UpdatePackage update = new UpdatePackage("games", "key1", "", 7, 3);
        DownloadTask<Object> task = new DownloadTask<>();
        // Data is keyed by tag class, so the full and patch listeners each find their own URL
        // while sharing one UpdatePackage.
        task.putData(FullPackageTag.class, new Pair<>(Uri.parse("https://cdn/full.zip"), update));
        task.putData(PatchPackageTag.class, new Pair<>(Uri.parse("https://cdn/patch.zip"), update));
        // 42 is the id that StatsRegistry.getInstance(42) reads back.
        TaskInfo info = new TaskInfo(42);

        TaskListener full = dispatcher.getListeners(FullPackageEvent.class).get(0);
        // onStart and then onSuccess record the start and end times, which is why the end time
        // can't be earlier than the start.
        full.onStart(task, info);
        full.onSuccess(task, info);
        // The failure record takes its url from the PatchPackageTag pair and its msg from the
        // exception message.
        dispatcher.getListeners(PatchDownloadEvent.class).get(0)
                .onFailure(task, info, new Exception("timeout"));
        // Download-start events feed the verify listener, as StatisticsModule pairs them.
        dispatcher.getListeners(DownloadStartEvent.class).get(0)
                .onFailure(task, info, new Exception("bad md5"));
        dispatcher.getListeners(LogEvent.class).get(0).onChainSuccess(task, info);

        ChannelStat stat = StatsRegistry.getInstance(42).getChannelStat("games");
        assertEquals("https://cdn/full.zip", stat.fullUrl);
        assertEquals(7, stat.fullPackageId);
        assertEquals("key1", stat.accessKey);
        assertTrue(stat.fullDownloadSuccess);
        assertTrue(stat.fullDownloadEndTime >= stat.fullDownloadStartTime);
        assertFalse(stat.patchDownloadSuccess);
        assertEquals(1, stat.patchDownloadFailRecords.size());
        assertEquals("https://cdn/patch.zip", stat.patchDownloadFailRecords.get(0).url);
        assertEquals("timeout", stat.patchDownloadFailRecords.get(0).msg);
        assertEquals("bad md5", stat.verifyError);
        // All steps name the same channel, so the task holds a single ChannelStat.
        assertEquals(1, StatsRegistry.getInstance(42).getChannelStats().size());
    }
}
