package unnamed;

import android.content.Context;

import com.nefarian.privacy.policy.utils.SharedPrefHelper;

/** The unified SDK's side of the privacy-policy SDK: the agreement check at start-up and its reset. */
public final class PrivacyConsent {
    /**
     * Only logs the stored agreement; it neither asks the user nor changes it.
     */
    public static void checkPrivacyPolicy(Context context, String appId) {
        FenviTroLog.debug("PrivacyConsent", "appId: " + appId + ", user agree policy: "
                + SharedPrefHelper.isUserAgreePolicy(context));
    }

    public static void clearCache(Context context) {
        // Resets the agreement to false.
        SharedPrefHelper.setUserAgreePolicy(context, false);
    }
}
