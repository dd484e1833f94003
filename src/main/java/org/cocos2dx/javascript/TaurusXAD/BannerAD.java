/*
 * Shows one banner ad view. init finds the activity's banner container, adds a new BannerAdView to
 * it hidden and starts a load. The listener sets the isLoaded and isLoadFail flags. showAD,
 * isReady and hideAD read those flags to decide whether to show the banner, retry after a failure,
 * or hide it and fetch a fresh ad. init must run before the other calls, because they use
 * mBannerAdView without a null check.
 */
package org.cocos2dx.javascript.TaurusXAD;

import android.view.View;
import android.widget.LinearLayout;

import com.devccc.grandslam.a01.R;
import com.tornerel.ads.core.api.ad.BannerAdView;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.newapi.AdListener;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.mediation.networkconfig.TikTokAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.TikTokExpressBannerConfig;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CommonBridge;

public class BannerAD
{
    private static final String TAG = "Taurus_Banner";
    /**
     * Created lazily by getInstance. The private constructor keeps getInstance the only way to
     * obtain an instance.
     */
    private static BannerAD _intance = null;
    private static final String AdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    BannerAdView mBannerAdView;
    public LinearLayout mContainer;

    public boolean isLoaded = false;
    public boolean isLoadFail = false;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BannerAD getInstance()
    {
        if (_intance == null) _intance = new BannerAD();
        return _intance;
    }

    private BannerAD()
    {
        
    }

    public void init()
    {
        // Needs AppActivity.instance to exist, with a layout that holds R.id.banner. If it does
        // not, findViewById returns null and the addView call below throws.
        mContainer = AppActivity.instance.findViewById(R.id.banner);
        mBannerAdView = new BannerAdView(AppActivity.instance);
        mBannerAdView.setAdUnitId(AdUnitId);
        mBannerAdView.setNetworkConfigs(NetworkConfigs.Builder().build());
        mBannerAdView.setADListener(new AdListener() {
            @Override
            public void onAdLoaded(ILineItem lineItem) {
                LogUtil.d(TAG, "onAdLoaded: " + lineItem.getName());
                // Stays true until hideAD clears it, so showAD can be called repeatedly without
                // reloading.
                isLoaded = true;
            }

            @Override
            public void onAdShown(ILineItem lineItem) {
                LogUtil.d(TAG, "onAdShown: " + lineItem.getName());
                // 加上总的显示量
                CommonBridge.takeData("total_AD_show");
                CommonBridge.takeData("Banner_AD_show");
            }

            @Override
            public void onAdClicked(ILineItem lineItem) {
                LogUtil.d(TAG, "onAdClicked: " + lineItem.getName());
            }

            @Override
            public void onAdClosed(ILineItem lineItem) {
                LogUtil.d(TAG, "onAdClosed: " + lineItem.getName());
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                LogUtil.e(TAG, "onAdFailedToLoad: " + error);
                LogUtil.e(TAG, "Error Code: " + error.getCode());
                LogUtil.e(TAG, "Error Message: " + error.getMessage());

                // This flag is the only thing that lets reLoadAD retry, so a retry happens only
                // after a reported failure.
                isLoadFail = true;
            }
        });

        // Add mBannerAdView to your ViewGroup
        mContainer.addView(mBannerAdView);

        // If you want to hide Banner Ad, just set Visibility to INVISIBLE.
        mBannerAdView.setVisibility(View.INVISIBLE);

        // Setup ad size
        mBannerAdView.setAdSize(BannerAdSize.BANNER_320_50);
        // The view is already in the container but invisible, so the ad loads off-screen and
        // showAD only has to change its visibility.
        mBannerAdView.loadAd();
    }

    /**
     * The visibility change is posted with runOnUiThread because views may only be changed on the
     * UI thread. The return value is isLoaded as read on the caller's thread.
     */
    public boolean showAD() {
        if(isLoaded) {
            AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerAdView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // When nothing is loaded, false is returned. A load that is still in flight is left
            // alone, because reLoadAD acts only after a failure.
            reLoadAD();
        }

        return isLoaded;
    }
    private void reLoadAD() {
        if(isLoadFail) {
            AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerAdView.loadAd();
                }
            });
            // The flags are cleared on the caller's thread, so a second call made before the
            // runnable runs does not queue another load.
            isLoadFail = false;
            isLoaded = false;
        }
    }

    public boolean isReady() {
        if(!isLoaded)
            reLoadAD();
        return isLoaded;
    }

    /**
     * Hiding always happens. If an ad had loaded, the next load starts at once and the flags are
     * cleared, so showAD returns false until onAdLoaded fires again.
     */
    public void hideAD() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerAdView.setVisibility(View.INVISIBLE);
                if(isLoaded) {
                    mBannerAdView.loadAd();
                    isLoadFail = false;
                    isLoaded = false;
                }
            }
        });

    }



    // 添加 TikTok 配置
    private TikTokExpressBannerConfig createTikTokExpressBannerConfig() {
        // Builds a banner network config with an empty download listener and no other options.
        return TikTokExpressBannerConfig.Builder()
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                    // You will get the specific callback here
                })
                .build();
    }
}
