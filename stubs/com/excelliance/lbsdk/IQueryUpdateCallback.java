// Stand-in for the Lebian update SDK's callback (com.excelliance.lbsdk.IQueryUpdateCallback); see LebianSdk.
package com.excelliance.lbsdk;

public interface IQueryUpdateCallback {
    void onUpdateResult(int result);
}
