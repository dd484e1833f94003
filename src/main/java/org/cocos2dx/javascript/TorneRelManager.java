/*
 * Configures the TorneRelAds SDK once and then starts the ad formats. The constructor runs init,
 * so the first getInstance call applies the consent, logging, channel segment, debug and
 * download-confirmation settings and registers a global config holding only the Mobrain network
 * settings. It then initializes the SDK and ProbeManager with MyApplication.instance. initAD is
 * reachable only through that instance, so the SDK is configured before the banner, full-screen,
 * feed-list and splash singletons start. APPID is also read by PriraToMgr.init.
 */
package org.cocos2dx.javascript;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.devccc.grandslam.a01.MyApplication;
import com.zalmelia.probe.ProbeManager;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.mediation.networkconfig.GDTAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.GDTGlobalConfig;
import com.tornerel.ads.mediation.networkconfig.KuaiShouGlobalConfig;
import com.tornerel.ads.mediation.networkconfig.MobrainGlobalConfig;
import com.tornerel.ads.mediation.networkconfig.TikTokAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.TikTokGlobalConfig;

import org.cocos2dx.javascript.TaurusXAD.BannerAD;
import org.cocos2dx.javascript.TaurusXAD.FeedListAD;
import org.cocos2dx.javascript.TaurusXAD.FullScreenAD;
import org.cocos2dx.javascript.TaurusXAD.SplashAD;

public class TorneRelManager {
    public static final String APPID = "YOUR_APP_ID";
    private static TorneRelManager _intance = null;
    public static TorneRelManager getInstance() {
        if (_intance == null) {
            _intance = new TorneRelManager();
        }
        return _intance;
    }
    private TorneRelManager() {
        init();
    }
    private void init() {
        // Settings go onto the default instance first; the SDK's own init call comes after all of
        // them, followed by ProbeManager.
        TorneRelAds.getDefault().setGdprConsent(true);
        TorneRelAds.getDefault().setLogEnable(true);
        TorneRelAds.getDefault().setSegment(Segment.Builder()
                .setChannel(MyApplication.Channel)
                .build());

        // The global network list is built with the Mobrain config as its single entry.
        TorneRelAds.getDefault().setGlobalNetworkConfigs(
                NetworkConfigs.Builder()
                        .addConfig(createMobrainGlobalConfig())
                        .build()
        );

        TorneRelAds.getDefault().setNetworkDebugMode(true);

        //广点通APK下载确认类型设置
        TorneRelAds.getDefault().setDownloadConfirmNetwork(1);

        TorneRelAds.getDefault().init(MyApplication.instance, APPID);
        ProbeManager.getInstance().init(MyApplication.instance);

    }
    /**
     * Starts the four ad singletons in this order: banner, full screen, feed list, splash.
     */
    public void initAD() {
        BannerAD.getInstance().init();
        FullScreenAD.getInstance().init();
        FeedListAD.getInstance().init();
        SplashAD.getInstance().init();
    }
    /**
     * Builds a TikTok config whose custom controller and download listener are empty subclasses,
     * so no callbacks are overridden.
     */
    private TikTokGlobalConfig createTikTokConfig() {
        return TikTokGlobalConfig.Builder()
                .setIsPaid(false)
                .setTitleBarTheme(0)
                .setAllowShowNotify(true)
                .setAllowShowPageWhenScreenLock(true)
                .setSupportMultiProcess(false)
                .setCustomController(new TTCustomController() {

                })
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                })
                .build();
    }
    private GDTGlobalConfig createGDTGlobalConfig() {
        return GDTGlobalConfig.Builder()
                .setAppDownloadListener(new GDTAppDownloadListener() {
                })
                .build();
    }
    private KuaiShouGlobalConfig createKuaiShouGlobalConfig() {
        return KuaiShouGlobalConfig.Builder()
                .showNotification(true)
                .build();
    }
    private MobrainGlobalConfig createMobrainGlobalConfig() {
        return MobrainGlobalConfig.Builder()
                .isPanglePaid(false) // 设置应用是否为正版应用。
                .setPangleTitleBarTheme(0) // 设置落地页主题。
                .allowPangleShowNotify(true) // 设置允许显示通知栏消息。
                .allowPangleShowPageWhenScreenLock(true) // 设置是否允许在锁屏场景显示插屏广告。
                .build();
    }
}
