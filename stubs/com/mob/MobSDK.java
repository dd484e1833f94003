// Stand-in for MobSDK (com.mob.MobSDK): keeps the user's privacy-policy grant and confirms it.
package com.mob;

public class MobSDK {
    private static Boolean policyGrantResult;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGrantResult = granted;
        if (callback != null) callback.onComplete(null);
    }
}
