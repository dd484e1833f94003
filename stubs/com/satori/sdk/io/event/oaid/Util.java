// Stand-in for the satori event SDK's OAID check (com.satori.sdk.io.event.oaid.Util): this machine has no
// OAID provider (the phone makers' id service), so no OAID can be read.
package com.satori.sdk.io.event.oaid;

import android.content.Context;

public class Util {
    public static boolean canReadOAID(Context context) {
        return false;
    }
}
