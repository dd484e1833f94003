// Stand-in for the GDT (Tencent ads) SDK's ExpressInterstitialAdListener: the callbacks of a GDT 2.0 express interstitial.
package com.qq.e.ads.interstitial3;

import com.qq.e.comm.util.AdError;

public interface ExpressInterstitialAdListener {

    void onAdLoaded();

    void onVideoCached();

    void onRenderSuccess();

    void onRenderFail();

    void onShow();

    void onExpose();

    void onClick();

    void onVideoComplete();

    void onClose();

    void onError(AdError adError);
}
