// Stand-in for ByteDance's download library (com.ss.android.downloadlib): one ad download entry,
// its ad id and its event config.
package com.ss.android.downloadlib.addownload.b;

public class e {

    public final long id;
    public final EventConfig c = new EventConfig();

    e(long id) {
        this.id = id;
    }

    /** True when no ad stands behind the entry. */
    public boolean x() {
        return id <= 0;
    }

    public static class EventConfig {

        public String clickItemTag;

        public void a(String tag) {
            clickItemTag = tag;
        }
    }
}
