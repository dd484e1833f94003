/*
 * Shows a single native feed ad inside the activity's feedList container. init sizes the container
 * to 45% of the screen height, capped at MAX_HEIGHT dp. It then sets up a FeedList for one ad with
 * a large layout, a 360x240 express size and the config from createMobrainExpressFeedListConfig,
 * and starts loading. The listener sets isLoaded or isLoadFail. showAD attaches the first feed
 * view that exists. hideAD clears the flags, empties the container and loads a replacement. The
 * remaining private builders each produce a per-network feed, interstitial or banner config.
 */
package org.cocos2dx.javascript.TaurusXAD;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.devccc.grandslam.a01.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedList;
import com.tornerel.ads.core.api.ad.nativead.layout.InteractiveArea;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.newapi.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ViewUtil;
import com.tornerel.ads.mediation.networkconfig.GDTAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.GDTCustom2_0FeedListConfig;
import com.tornerel.ads.mediation.networkconfig.GDTExpress2_0FeedListConfig;
import com.tornerel.ads.mediation.networkconfig.GDTExpressFeedListConfig;
import com.tornerel.ads.mediation.networkconfig.KuaiShouAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.KuaiShouCustomFeedListConfig;
import com.tornerel.ads.mediation.networkconfig.MobrainExpressFeedListConfig;
import com.tornerel.ads.mediation.networkconfig.TikTokAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.TikTokCustomBannerConfig;
import com.tornerel.ads.mediation.networkconfig.TikTokCustomFeedListConfig;
import com.tornerel.ads.mediation.networkconfig.TikTokCustomInterstitialConfig;
import com.tornerel.ads.mediation.networkconfig.TikTokDrawFeedListConfig;
import com.tornerel.ads.mediation.networkconfig.TikTokExpressDrawFeedListConfig;
import com.tornerel.ads.mediation.networkconfig.TikTokExpressFeedListConfig;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CommonBridge;

public class FeedListAD {
    private static final String TAG = "Taurus_FeedList";
    private static FeedListAD _intance = null;
    private static final String AdUnitId = "YOUR_FEEDLIST_AD_UNIT_ID";

    public LinearLayout mContainer;
    private FeedList mFeedList;

    public boolean isLoadFail = false;

    public boolean isLoaded = false;

    /**
     * Measured in dp, not pixels. It caps the container height computed in init.
     */
    public final int MAX_HEIGHT = 370;

    public static FeedListAD getInstance()
    {
        if (_intance == null) _intance = new FeedListAD();
        return _intance;
    }

    private FeedListAD()
    {

    }

    /**
     * 信息流横幅
     */
    public void init()
    {
        DisplayMetrics dm = AppActivity.instance.getResources().getDisplayMetrics();
        int height = dm.heightPixels;		//屏幕高度（像素）
        float density = dm.density; //屏幕密度
        float actualHeight = height / density * 0.45f;
        mContainer = AppActivity.instance.findViewById(R.id.feedList);
        ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();

        // Converts the dp value back to pixels and truncates it with the int cast. For example,
        // the capped 370 dp at density 2 becomes 740 px.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  actualHeight > MAX_HEIGHT ? MAX_HEIGHT : actualHeight, AppActivity.instance.getResources().getDisplayMetrics());
        // The container must come from the inflated layout so it already has layout params to
        // edit. The new params must be set back for the height to take effect.
        mContainer.setLayoutParams(layoutParams);


        mFeedList = new FeedList(AppActivity.instance);
        mFeedList.setAdUnitId(AdUnitId);
        // Only one feed is requested, which matches showAD attaching just the first feed that has
        // a view.
        mFeedList.setCount(1);
        // Set ADSource Native AdLayout
        NativeAdLayout layout = NativeAdLayout.getLargeLayout()
                .setInteractiveArea(InteractiveArea.All());

        mFeedList.setNativeAdLayout(layout);
        // The express ad size is applied alongside the large native layout set just above.
        mFeedList.setExpressAdSize(new AdSize(360.0F, 240.0F));

        // Only the config from createMobrainExpressFeedListConfig is passed here.
        mFeedList.setNetworkConfigs(NetworkConfigs.Builder()
                .addConfig(createMobrainExpressFeedListConfig())
                .build());
        mFeedList.setADListener(new FeedAdListener() {
            @Override
            public void onAdLoaded(ILineItem lineItem) {
                LogUtil.d(TAG, "onAdLoaded: " + lineItem.getName());

                // Stays true until hideAD clears it, so showAD can re-attach the same feed view
                // repeatedly.
                isLoaded = true;
            }


            @Override
            public void onAdShown(ILineItem lineItem, @Nullable Feed nativeAdData) {
                CommonBridge.takeData("total_AD_show");
                CommonBridge.takeData("Feedlist_AD_show");
                LogUtil.d(TAG, "onAdShown: " + lineItem.getName() + describeFeed(nativeAdData));
            }

            @Override
            public void onAdClicked(ILineItem lineItem, @Nullable Feed nativeAdData) {
                LogUtil.d(TAG, "onAdClicked: " + lineItem.getName() + describeFeed(nativeAdData));
            }

            @Override
            public void onAdClosed(ILineItem lineItem, @Nullable Feed nativeAdData) {
                LogUtil.d(TAG, "onAdClosed: " + lineItem.getName() + describeFeed(nativeAdData));
            }

            @Override
            public void onAdFailedToLoad(AdError error) {
                // Without this flag reLoadAD does nothing, so a failed load would never be retried
                // from showAD or isReady.
                isLoadFail = true;

                LogUtil.e(TAG, "onAdFailedToLoad: " + error);
            }

            // Handles a null feed for logging. A non-null feed is expected to return non-null feed
            // data.
            private String describeFeed(Feed feed) {
                if (feed != null) {
                    return ", Feed Title: " + feed.getFeedData().getTitle()
                            + ", Body: " + feed.getFeedData().getBody();
                } else {
                    return ", Feed is null";
                }
            }
        });
        mFeedList.loadAd();
    }

    /**
     * Returns isLoaded as read on the caller's thread, before the posted runnable has attached
     * anything.
     */
    public boolean showAD() {
        if(isLoaded) {
            AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The container is made visible before the list is checked. A null or empty
                    // feed list therefore leaves a visible, empty container, while the method
                    // still returns true.
                    mContainer.setVisibility(View.VISIBLE);
                    // Get FeedList
                    List<Feed> feeds = mFeedList.getFeedList();

                    if (feeds != null && !feeds.isEmpty()) {
                        // Present Feed ADs according to FeedList
                        for (Feed item : feeds) {
                            View adView = item.getView();

                            if (adView != null) {
                                // 先从原来的布局脱离，再添加
                                ViewUtil.removeFromParent(adView);

                                // Only the first feed that has a non-null view is attached. Feeds
                                // without a view are skipped.
                                mContainer.addView(adView);

                                // 只显示一个
                                break;
                            }
                        }
                    }
                }
            });
        } else {
            // When nothing is loaded, false is returned. A new load starts only if the previous
            // one reported a failure.
            reLoadAD();
        }

        return  isLoaded;
    }

    /**
     * Works like showAD without displaying anything, so it doubles as a poll that also retries a
     * failed load.
     */
    public boolean isReady() {
        if(!isLoaded)
            reLoadAD();
        return isLoaded;
    }
    private void reLoadAD() {
        if(isLoadFail) {
            AppActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFeedList.loadAd();
                }
            });
            // The flags are cleared on the caller's thread, so a repeat call made before the
            // runnable runs queues no second load.
            isLoadFail = false;
            isLoaded = false;
        }
    }

    public void hideAD() {
        // The flags are cleared on the caller's thread, so a showAD or isReady that comes before
        // the runnable below does not take the removed feed as loaded.
        final boolean reload = isLoaded;
        if(reload) {
            isLoadFail = false;
            isLoaded = false;
        }
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container is always hidden, even when nothing had loaded.
                mContainer.setVisibility(View.INVISIBLE);
                if(reload) {
                    // Removing the old feed view before loading keeps the container holding only
                    // the view that the next showAD attaches. When nothing had loaded, any pending
                    // or failed load is left to reLoadAD.
                    mContainer.removeAllViews();
                    mFeedList.loadAd();
                }

            }
        });
    }

    /**
     * Builds a custom feed-list config with an empty download listener.
     */
    private TikTokCustomFeedListConfig createTikTokCustomFeedListConfig() {
        return TikTokCustomFeedListConfig.Builder()
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                    // You will get the specific callback here
                })
                .build();
    }

    /**
     * Builds an express feed-list config that allows video play to be interrupted, with an empty
     * download listener.
     */
    private TikTokExpressFeedListConfig createTikTokExpressFeedListConfig() {
        return TikTokExpressFeedListConfig.Builder()
                .setCanInterruptVideoPlay(true)
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                    // You will get the specific callback here
                })
                .build();
    }

    /**
     * Builds a custom interstitial config with an empty download listener.
     */
    private TikTokCustomInterstitialConfig createTikTokCustomInterstitialConfig() {
        return TikTokCustomInterstitialConfig.Builder()
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                    // You will get the specific callback here
                })
                .build();
    }

    /**
     * Builds a custom banner config with an empty download listener.
     */
    private TikTokCustomBannerConfig createTikTokCustomBannerConfig() {
        return TikTokCustomBannerConfig.Builder()
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                    // You will get the specific callback here
                })
                .build();
    }

    /**
     * Builds a draw feed-list config that allows interruption. It uses the app launcher icon at
     * size 50 as the video pause button.
     */
    private TikTokDrawFeedListConfig createTikTokDrawFeedListConfig() {
        return TikTokDrawFeedListConfig.Builder()
                .setCanInterruptVideoPlay(true)
                .setPauseIcon(R.mipmap.ic_launcher) // 设置短视频播放器暂停按钮
                .setPauseIconSize(50)
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                    // You will get the specific callback here
                })
                .build();
    }

    /**
     * Builds an express draw feed-list config that allows video interruption, with an empty
     * download listener.
     */
    private TikTokExpressDrawFeedListConfig createTikTokExpressDrawFeedListConfig() {
        return TikTokExpressDrawFeedListConfig.Builder()
                .setCanInterruptVideoPlay(true)
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                    // You will get the specific callback here
                })
                .build();
    }

    /**
     * Builds a custom 2.0 feed-list config with default video options and an empty download
     * listener.
     */
    private GDTCustom2_0FeedListConfig createGDTCustom2_0FeedListConfig() {
        return GDTCustom2_0FeedListConfig.Builder()
                .setVideoOption(new VideoOption.Builder()
                        .build())
                .setAppDownloadListener(new GDTAppDownloadListener() {
                    // You will get the specific callback here
                })
                .build();
    }

    /**
     * Builds an express feed-list config with default video options.
     */
    private GDTExpressFeedListConfig createGDTExpressFeedListConfig() {
        return GDTExpressFeedListConfig.Builder()
                .setVideoOption(new VideoOption.Builder()
                        .build())
                .build();
    }

    /**
     * Builds an express 2.0 feed-list config with default VideoOption2 settings.
     */
    private GDTExpress2_0FeedListConfig createGDTExpress2_0FeedListConfig() {
        return GDTExpress2_0FeedListConfig.Builder()
                .setVideoOption2(new VideoOption2.Builder()
                        .build())
                .build();
    }

    /**
     * Builds a custom feed-list config whose download listener logs each download stage under TAG.
     * Progress values are logged exactly as received.
     */
    private KuaiShouCustomFeedListConfig createKuaiShouCustomFeedListConfig() {
        return KuaiShouCustomFeedListConfig.Builder()
                .setAppDownloadListener(new KuaiShouAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtil.d(TAG, "KuaiShou onIdle");
                    }

                    @Override
                    public void onDownloadStarted() {
                        LogUtil.d(TAG, "KuaiShou onDownloadStarted");
                    }

                    @Override
                    public void onProgressUpdate(int progress) {
                        LogUtil.d(TAG, "KuaiShou onProgressUpdate: " + progress);
                    }

                    @Override
                    public void onDownloadFinished() {
                        LogUtil.d(TAG, "KuaiShou onDownloadFinished");
                    }

                    @Override
                    public void onInstalled() {
                        LogUtil.d(TAG, "KuaiShou onInstalled");
                    }
                })
                .build();
    }

    /**
     * Public, and it is the config init passes to setNetworkConfigs. It sets no options of its
     * own.
     */
    public MobrainExpressFeedListConfig createMobrainExpressFeedListConfig() {
        return MobrainExpressFeedListConfig.Builder()
                .build();
    }
}
