/*
 * Builds strategy endpoint URLs from a custom domain and reports the user's A/B segment to the
 * event library. trackAbGroup compares a stored status string with a fixed value and creates the
 * event holder if none exists. It then sends a w_user_segment event with the ab id and group, and
 * only after that stores the status.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.prirato.strategy.base.utils.SPUtil;
import com.satori.sdk.io.event.core.openapi.EventIoConfigFactory;
import com.satori.sdk.io.event.core.openapi.EventIoHolder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class StrategyHelper {
    public static void trackAbGroup(Context context, int abId, String abGroup) {
        String abStatus;
        SPUtil sp = SPUtil.getDefault();
        String lastRecordAbStatus;
        lastRecordAbStatus = sp.getString(context, "sp_prirato_normal_strategy_ab_path", "sp_prirato_normal_strategy_ab_status");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        abStatus = String.valueOf(1) + String.valueOf(3) + String.valueOf(5);

        // The value compared against is the same on every call, so once it is stored every later
        // call returns here, whatever abId or abGroup it receives.
        if (lastRecordAbStatus.equalsIgnoreCase(abStatus)) {
            return;
        } else {
            try {
                // forName throws when the event library is absent, and Error is caught as well, so
                // a class missing at link time takes the same early return.
                Class clazz = Class.forName("com.satori.sdk.io.event.core.openapi.EventIoConfig");
                if (clazz != null && EventIoHolder.getHolder() == null) {
                    // The holder is built from the application context, cast to Application, and
                    // fired only if none exists yet.
                    EventIoHolder.createHolder(EventIoConfigFactory.toBuilder((Application)context.getApplicationContext()).build()).fire();
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
                // No holder to track with; the status stays unwritten, so the next call retries.
                return;
            }

            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("description", String.valueOf(abId));
            properties.put("type", abGroup);
            EventIoHolder.getHolder().trackEvent("w_user_segment", properties);
            // Written last, so a failure in trackEvent leaves the status unstored.
            sp.putString(context, "sp_prirato_normal_strategy_ab_path", "sp_prirato_normal_strategy_ab_status", abStatus);
        }
    }

        public static String getUpdateTaskUrl(String customDomain) {
            // Plain concatenation with no slash added or removed, so a domain ending in a slash
            // yields a doubled one.
            return customDomain + "/api/v1/strategy/default/update_task";
        }

        public static String getWithdrawUrl(String customDomain) {
            return customDomain  + "/api/v1/strategy/default/withdraw";
        }
}
