/*
 * Sends a "dislike" feedback request for an ad with the chosen filter id. buildDislikeUrl reads
 * the "dislike_url" setting from SspConfigStore and adds filter_id as an extra parameter. It then
 * passes the ad and the common parameters to AdUrlHelper. The runnable does this on whichever
 * thread runs it and ignores the response.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.nath.ads.data.model.ad.AdInfo;

import java.util.HashMap;
import java.util.Map;

public final class DislikeReporter {

    private static String buildDislikeUrl(Context context, int filterId, AdInfo adInfo) {
        String dislike_url = SspConfigStore.getInstance().getConfigString(context, "dislike_url");
        // An unset value becomes "" and then gives null below, so no request is sent.
        if (TextUtils.isEmpty(dislike_url)) {
            dislike_url = "";
        }
        if (TextUtils.isEmpty(dislike_url)) {
            return null;
        }
        Map<String, Object> ext = new HashMap<>();
        // filter_id is stored as an Integer in the extra-parameter map.
        ext.put("filter_id", filterId);
        return AdUrlHelper.buildUrl(context, dislike_url, AdUrlHelper.getCommonParams(), ext, true, adInfo);
    }

    public static final class DislikeAsyncRequestRunnable implements Runnable {

        final Context context;
        final int filterId; // 反馈选项id
        final AdInfo adInfo;

        public DislikeAsyncRequestRunnable(Context context, int filterId, AdInfo adInfo) {
            this.context = context;
            this.filterId = filterId;
            this.adInfo = adInfo;
        }

        @Override
        public final void run() {
            // The URL is built twice, once for the emptiness check and once for the request.
            if (!TextUtils.isEmpty(buildDislikeUrl(context, filterId, adInfo))) {
                // Both callbacks are empty, so neither success nor failure has any effect.
                HttpClient.request(buildDislikeUrl(context, filterId, adInfo), AdUrlHelper.getCommonParams(), new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(String body) {
                    }

                    @Override
                    public void onFail(int code) {
                    }
                });
            }
        }
    }
}
