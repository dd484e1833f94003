// Stand-in for ByteDance's download library (com.ss.android.downloadlib): the registry of ad
// download entries, one per ad id, made on first lookup.
package com.ss.android.downloadlib.addownload.b;

import java.util.HashMap;
import java.util.Map;

public class f {

    private static final f INSTANCE = new f();

    private final Map<Long, e> entries = new HashMap<>();

    public static f a() {
        return INSTANCE;
    }

    public synchronized e e(long id) {
        e entry = entries.get(id);
        if (entry == null) {
            entry = new e(id);
            entries.put(id, entry);
        }
        return entry;
    }
}
