/*
 * Receives the AppsFlyer attribution and conversion callbacks and only writes them to the debug
 * log. Success callbacks print each attribute between two marker lines, and failure callbacks
 * print the message. Nothing is stored or passed on, and output appears only when
 * FenviTroLog.debug lets debug lines through.
 */
package unnamed;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

/** Logs the AppsFlyer attribution and conversion callbacks. */
public final class AppsFlyerConversionLogger implements AppsFlyerConversionListener {

    @Override
    public final void onAppOpenAttribution(Map<String, String> conversionData) {
        FenviTroLog.debug("AppsFlyerHelper", "=== onAppOpenAttribution ===");
        // Each value is fetched again by its key; string concatenation prints a null value as
        // "null".
        for (String attrName : conversionData.keySet()) {
            FenviTroLog.debug("AppsFlyerHelper", "attribute: " + attrName + " = " + conversionData.get(attrName));
        }
        FenviTroLog.debug("AppsFlyerHelper", "=== onAppOpenAttribution ===");
    }

    @Override
    public final void onConversionDataSuccess(Map<String, Object> conversionDataMap) {
        FenviTroLog.debug("AppsFlyerHelper", "=== onConversionDataSuccess ===");
        for (String attrName : conversionDataMap.keySet()) {
            FenviTroLog.debug("AppsFlyerHelper", "attribute: " + attrName + " = " + conversionDataMap.get(attrName));
        }
        FenviTroLog.debug("AppsFlyerHelper", "=== onConversionDataSuccess ===");
    }

    /**
     * @param errorMessage errorMessage the reason of the error
     */
    @Override
    public final void onConversionDataFail(String errorMessage) {
        FenviTroLog.debug("AppsFlyerHelper", "onConversionDataFail: " + errorMessage);
    }

    @Override
    public final void onAttributionFailure(String errorMessage) {
        FenviTroLog.debug("AppsFlyerHelper", "onAttributionFailure: " + errorMessage);
    }
}
