// Stand-in for MobSDK (com.mob.MobSDK): confirms the user's privacy-policy grant.
package com.mob;

public class MobSDK {
    /**
     * This always completes here; the real MobSDK can call onFailure.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) callback.onComplete(null);
    }
}
