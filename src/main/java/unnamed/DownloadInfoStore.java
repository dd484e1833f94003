/*
 * Persists a list of a_2 records as one JSON string under a named SharedPreferences file and key,
 * and rebuilds the list from that string. Saving writes an object keyed by each record's b field,
 * with the value from its a() method. Loading walks those keys and rebuilds each value with the
 * static a_2.a, so the two methods must stay symmetric. Clearing stores an empty string, which
 * loading reads as no records.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class DownloadInfoStore {

    @NonNull
    public CopyOnWriteArrayList<com.ss.android.downloadlib.addownload.b.a_2> loadDownloadInfos(String dbName, String keyName) {
        CopyOnWriteArrayList<com.ss.android.downloadlib.addownload.b.a_2> downloadInfos = new CopyOnWriteArrayList<>();
        // Any exception, such as malformed JSON, is only logged and the list built so far is
        // returned, so the result is never null but may be partial.
        try {
            SharedPreferences sharedPreferences = com.ss.android.downloadlib.addownload.j.a().getSharedPreferences(dbName, Context.MODE_PRIVATE);
            String json = sharedPreferences.getString(keyName, "");
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();

                    com.ss.android.downloadlib.addownload.b.a_2 downloadInfo = com.ss.android.downloadlib.addownload.b.a_2.a(jsonObject.optJSONObject(key));
                    // Values that a_2.a cannot rebuild come back null and are skipped.
                    if (downloadInfo != null) {
                        downloadInfos.add(downloadInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadInfos;
    }

    public void saveDownloadInfos(String dbName, String keyName, CopyOnWriteArrayList<com.ss.android.downloadlib.addownload.b.a_2> downloadInfos) {
        if (downloadInfos == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            for (com.ss.android.downloadlib.addownload.b.a_2 downloadInfo : downloadInfos) {
                if (downloadInfo != null) {
                    // Records with the same b share one key, so the later one overwrites the
                    // earlier and fewer entries can be saved than the list holds.
                    jsonObject.put(String.valueOf(downloadInfo.b), downloadInfo.a());
                }
            }
        } catch (Exception e) {
            // A failure is only logged, and the partly built object is still written below.
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = com.ss.android.downloadlib.addownload.j.a().getSharedPreferences(dbName, Context.MODE_PRIVATE).edit();
        // apply writes to disk asynchronously, while later reads through SharedPreferences already
        // see the new value.
        editor.putString(keyName, jsonObject.toString()).apply();
    }

    public void clearDownloadInfos(String dbName, String keyName) {
        // A blank file or key name makes this a no-op.
        if (TextUtils.isEmpty(dbName) || TextUtils.isEmpty(keyName)) {
            return;
        }
        SharedPreferences.Editor editor = com.ss.android.downloadlib.addownload.j.a().getSharedPreferences(dbName, Context.MODE_PRIVATE).edit();
        editor.putString(keyName, "").apply();
    }
}
