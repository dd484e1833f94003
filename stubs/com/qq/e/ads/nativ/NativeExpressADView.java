// Stand-in for the GDT ad SDK's express ad view (com.qq.e.ads.nativ.NativeExpressADView): its bind
// status listener reaches the view's delegate, which keeps the ad's base info JSON.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.NEADVI;

import org.json.JSONObject;

public class NativeExpressADView extends FrameLayout {
    private final ViewBindStatusListener bindStatusListener;

    public interface ViewBindStatusListener {
    }

    public NativeExpressADView(Context context, JSONObject baseAdInfo) {
        super(context);
        bindStatusListener = new BindStatus(new Delegate(baseAdInfo));
    }

    static class BindStatus implements ViewBindStatusListener {
        private final NEADVI delegate;

        BindStatus(NEADVI delegate) {
            this.delegate = delegate;
        }
    }

    static class Delegate implements NEADVI {
        private final JSONObject baseAdInfo;

        Delegate(JSONObject baseAdInfo) {
            this.baseAdInfo = baseAdInfo;
        }
    }
}
