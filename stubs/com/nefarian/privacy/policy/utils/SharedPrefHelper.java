// Stand-in for the privacy-policy SDK's store (com.nefarian.privacy.policy.utils.SharedPrefHelper): whether the
// user agreed to the policy, kept in SharedPreferences. Its policy dialog is not rebuilt; it would call
// setUserAgreePolicy.
package com.nefarian.privacy.policy.utils;

import android.content.Context;

public class SharedPrefHelper {
    private static final String PREF = "privacy_policy_pref";
    private static final String KEY_AGREE = "user_agree_policy";

    public static boolean isUserAgreePolicy(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(KEY_AGREE, false);
    }

    public static void setUserAgreePolicy(Context context, boolean agree) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREE, agree).commit();
    }
}
