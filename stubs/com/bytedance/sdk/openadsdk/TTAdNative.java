// Stand-in for the Pangle (ByteDance) ad SDK's ad loader: a load answers plain ads through the listener.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_SPLASH = 2;
    public static final int TYPE_FEED = 3;
    public static final int TYPE_NATIVE = 4;

    public interface LoadListener {
        void onError(int code, String message);

        void onAdLoad(List<TTAd> ads);
    }

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Answers on the main thread with count ads of the type for the code id, or an error for an empty code id.
     */
    public void loadAd(final String codeId, final int type, final int count, final LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(codeId)) {
                    listener.onError(40004, "code id is empty");
                    return;
                }
                List<TTAd> ads = new ArrayList<>();
                for (int i = 1; i <= Math.max(count, 1); i++) {
                    ads.add(new TTAd(context, type, "Pangle ad " + codeId + " #" + i, "A plain ad of type " + type));
                }
                listener.onAdLoad(ads);
            }
        });
    }
}
