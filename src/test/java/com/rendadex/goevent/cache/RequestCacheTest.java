/*
 * Tests RequestCache, a singleton that saves request records as files in a cache directory, lists
 * them back, deletes them by file name, and caps how many files it keeps. The directory is held in
 * a static field, so each test clears it and resolves it again against its own context.
 */
package com.rendadex.goevent.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final RequestCache cache = RequestCache.getInstance();

    @Before
    public void freshDir() {
        // Clears the static directory so that ensureCacheDir sets it for this test's context and
        // not one left over from an earlier test.
        RequestCache.cacheDir = null;
        cache.ensureCacheDir(context);
    }

    private static CachedRequest request(String url, String data) {
        return new CachedRequest(("version=6.3\nurl=" + url + "\ndata=" + data + "\n").toCharArray());
    }

    @Test
    public void savesListsReadsAndDeletes() throws Exception {
        cache.saveRequest(request("https://events/a", "{\"k\":\"a=1\"}"), context);
        // Makes the two saves happen at different milliseconds.
        Thread.sleep(5);
        cache.saveRequest(request("https://events/b", "{}"), context);

        List<CachedRequest> requests = cache.loadRequests(context);
        assertEquals(2, requests.size());
        // Picks the "/a" record whichever order loadRequests returns.
        CachedRequest first = requests.get(0).getUrl().endsWith("/a") ? requests.get(0) : requests.get(1);
        assertEquals("6.3", first.getVersion());
        assertEquals("{\"k\":\"a=1\"}", first.getData());

        cache.deleteRequest(first.getFileName(), context);
        requests = cache.loadRequests(context);
        assertEquals(1, requests.size());
        assertEquals("https://events/b", requests.get(0).getUrl());
    }

    @Test
    public void dropsRequestsPastTheLimit() throws Exception {
        File dir = cache.getCacheDir(context);
        // Fills the directory with 999 other files; saving one more still leaves 999, so the cache
        // drops a file to stay at the limit.
        for (int i = 0; i < 999; i++) {
            assertTrue(new File(dir, "old" + i).createNewFile());
        }
        cache.saveRequest(request("https://events/c", "{}"), context);
        assertEquals(999, dir.listFiles().length);
    }
}
