// Stand-in for the GDT ad SDK's banner (com.qq.e.ads.banner2.UnifiedBannerView): its delegate's
// ad listener holds the express ad view of the ad.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.UBVI;

import org.json.JSONObject;

public class UnifiedBannerView extends FrameLayout {
    private final UBVI delegate;

    /**
     * Builds the ad view at once from the given info and makes no ad request, unlike the SDK's
     * banner, which loads an ad by position id.
     */
    public UnifiedBannerView(Context context, JSONObject baseAdInfo) {
        super(context);
        NativeExpressADView adView = new NativeExpressADView(context, baseAdInfo);
        addView(adView);
        delegate = new Delegate(new Listener(adView));
    }

    static class Delegate implements UBVI {
        private final ADListener listener;

        Delegate(ADListener listener) {
            this.listener = listener;
        }
    }

    static class Listener implements ADListener {
        private final NativeExpressADView adView;

        Listener(NativeExpressADView adView) {
            this.adView = adView;
        }
    }
}
