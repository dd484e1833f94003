/*
 * Static helpers that hand an event name, optional JSON extras and an e entry to
 * com.ss.android.downloadlib.d.a_2.a().b, taking the entry either from the caller or from
 * f.a().e(id). The two compliance helpers wrap their error code in a JSON object under error_code
 * before passing it on.
 */
package unnamed;

import org.json.JSONObject;

public class DownloadEventReporter {
    public static void onAppDialogClick(String dialogName, long id) {
        com.ss.android.downloadlib.addownload.b.e entry = com.ss.android.downloadlib.addownload.b.f.a().e(id);
        // Only when x() on the entry is false is dialogName passed to c.a and lp_app_dialog_click
        // sent; otherwise the call does nothing.
        if (!entry.x()) {
            entry.c.a(dialogName);
            com.ss.android.downloadlib.d.a_2.a().b("lp_app_dialog_click", entry);
        }
    }

    public static void sendEventWithoutExtra(String event, long id) {
        // Passes null as the extras, the same as calling sendEvent without JSON.
        sendEvent(event, null, id);
    }

    public static void sendEvent(String tag, JSONObject jsonObject, long id) {
        com.ss.android.downloadlib.d.a_2.a().b(tag, jsonObject, com.ss.android.downloadlib.addownload.b.f.a().e(id));
    }

    public static void sendEventForEntry(String event, com.ss.android.downloadlib.addownload.b.e entry) {
        com.ss.android.downloadlib.d.a_2.a().b(event, entry);
    }

    public static void sendComplianceErrorForEntry(int errorCode, com.ss.android.downloadlib.addownload.b.e entry) {
        JSONObject obj = new JSONObject();
        try {
            // The catch only logs, so the lp_compliance_error call below still runs, with an empty
            // object if the put failed.
            obj.putOpt("error_code", errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.ss.android.downloadlib.d.a_2.a().b("lp_compliance_error", obj, entry);
    }

    public static void sendComplianceError(int errorCode, long id) {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("error_code", errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same as sendComplianceErrorForEntry, but the entry comes from f.a().e(id).
        com.ss.android.downloadlib.d.a_2.a().b("lp_compliance_error", obj, com.ss.android.downloadlib.addownload.b.f.a().e(id));
    }
}
