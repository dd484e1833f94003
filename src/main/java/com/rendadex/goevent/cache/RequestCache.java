/*
 * Keeps outgoing requests as small text files in one directory under the app's files dir, so they
 * can be read back and removed later. One shared instance comes from a nested holder, and every
 * method works on a directory File resolved once from the first Context passed in. saveRequest
 * writes one file per request under a 999-file cap. loadRequests turns each file back into a
 * CachedRequest that carries its file name, and deleteRequest removes a file by that name. Saving,
 * loading and deleting lock on the class object, while readRequest locks on the instance.
 */
package com.rendadex.goevent.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.rendadex.goevent.AFLogger;
import com.rendadex.goevent.TextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("LongLogTag")
public class RequestCache {

	/**
	 * The holder creates the instance when it is first touched, which happens on the first
	 * getInstance call.
	 */
	public static class Holder {
		public static final RequestCache instance = new RequestCache();

		public static RequestCache getInstance() {
			return instance;
		}
	}

    /**
     * Static and volatile so that a path set by one thread is seen by others; once getCacheDir has
     * set it, nothing here clears it.
     */
    public static volatile File cacheDir;

    public RequestCache() {
    }

    public static RequestCache getInstance() {
        return Holder.getInstance();
    }

    /**
     * Only makes sure the directory exists; any exception is logged and swallowed, so callers get
     * no sign of failure.
     */
    public void ensureCacheDir(Context context) {
        try {
            File cacheDir = getCacheDir(context);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
        } catch (Exception e) {
            AFLogger.logError("Failed to create cache directory", e);
        }
    }

    @SuppressWarnings({"TryFinallyCanBeTryWithResources"})
    public List<CachedRequest> loadRequests(Context context) {
        synchronized (RequestCache.class) {
            List<CachedRequest> requests = new ArrayList<>();
            try {
                File cacheDir = getCacheDir(context);
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                } else {
                    File[] cachedRequests = cacheDir.listFiles();
                    AFLogger.logInfo(TextUtil.format("Cached requests %d files", cachedRequests.length));
                    for (File file : cachedRequests) {
                        Log.v("GoEvent_2.3.2.1", "Found cached request: " + file.getName());
                        requests.add(readRequest(file));
                    }
                }
            } catch (Exception e) {
                AFLogger.logError("Could not cache request", e);
            }
            return requests;
        }
    }

    /**
     * The first Context decides the path, files dir plus "FlyRequestCache"; later calls ignore
     * their Context and return the stored File.
     */
    public final File getCacheDir(Context context) {
        if (cacheDir == null) {
            cacheDir = new File(context.getFilesDir(), "FlyRequestCache");
        }
        return cacheDir;
    }

    @SuppressWarnings({"TryFinallyCanBeTryWithResources"})
    public void saveRequest(CachedRequest cachedRequest, Context context) {
		OutputStreamWriter writer = null;
		try {
            File cacheDir = getCacheDir(context);
            // When the directory is missing it is created and this request is not written; only
            // later saves reach the disk.
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
                return;
            }

            File[] cachedRequests = cacheDir.listFiles();
            // listFiles gives null when the path cannot be listed, and that counts as zero files.
            int requestCount = cachedRequests == null ? 0 : cachedRequests.length;
            // The cap counts files already present: with 998 files one more is written, while with
            // 999 the request is only logged and dropped.
            if (requestCount < 999) {
                synchronized (RequestCache.class) {
                    AFLogger.logInfo("Caching request...");
                    // The file name is the current time in milliseconds. A second save within the
                    // same millisecond finds the file already present and takes the next free
                    // millisecond.
                    long time = System.currentTimeMillis();
                    File file = new File(getCacheDir(context), Long.toString(time));
                    while (file.exists()) {
                        AFLogger.logWarning("The file " + file + " is exists.");
                        file = new File(getCacheDir(context), Long.toString(++time));
                    }

                    file.createNewFile();
                    writer = new OutputStreamWriter(
                            new FileOutputStream(file.getPath(), true));
                    // The file holds three key=value lines in this order: version, url, data.
                    writer.write("version=");
                    writer.write(cachedRequest.getVersion());
                    writer.write('\n');
                    writer.write("url=");
                    writer.write(cachedRequest.getUrl());
                    writer.write('\n');
                    writer.write("data=");
                    writer.write(cachedRequest.getData());
                    writer.write('\n');
                    // Counts the file just written: with 10 files before the save, 999 - 10 - 1
                    // leaves 988.
                    int remaining = 999 - requestCount - 1;
                    AFLogger.logInfo("Success to cache request file: " + file.getName() +
                            ", remaining[" + remaining + "]");
                }
            } else {
                AFLogger.logWarning(TextUtil.format("Reached cache limit[%d], not caching request",
                        requestCount));
            }
        } catch (Exception e) {
            AFLogger.logError("Failed to cache request", e);
        } finally {
            try {
                if (writer != null) {
                    try {
                        writer.flush();
                    } finally {
                        writer.close();
                    }
                }
                AFLogger.logDebug("Success to cache request data: " + cachedRequest);
            } catch (IOException e) {
                AFLogger.logError("Failed to cache request", e);
            }
        }
    }

    @SuppressWarnings({"TryFinallyCanBeTryWithResources"})
    public final synchronized CachedRequest readRequest(File file) {
		FileReader reader = null;
        try {
            reader = new FileReader(file);
            char[] data = new char[(int) file.length()];
            reader.read(data);
            CachedRequest cachedRequest = new CachedRequest(data);
            cachedRequest.setFileName(file.getName());
            return cachedRequest;
        } catch (Exception e) {
            AFLogger.logError("Failed to load request data", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    //Ignored
                }
            }
        }
        return null;
    }

    /**
     * A name with no matching file is ignored. A failed delete is only logged, so the file stays
     * and comes back on the next loadRequests.
     */
    public void deleteRequest(String fileName, Context context) {
        AFLogger.logInfo("Deleting request...");
        synchronized (RequestCache.class) {
            File file = new File(getCacheDir(context), fileName);
            if (file.exists()) {
                try {
                    if (file.delete()) {
                        AFLogger.logInfo("Success to delete " + fileName
                                + " from cache");
                    } else {
                        AFLogger.logWarning("Failed to delete " + fileName
                                + " from cache");
                    }
                } catch (Exception e) {
                    AFLogger.logError("Could not delete " + fileName + " from cache",
                            e);
                }
            }
        }
    }

}
