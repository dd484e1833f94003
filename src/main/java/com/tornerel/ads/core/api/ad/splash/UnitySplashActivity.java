/*
 * Shows one splash ad in its own screen. start parks the AdConfig in a static field and passes the
 * ad unit id, scene id and countdown as Intent extras; onCreate feeds them to a SplashAd that
 * renders into a fresh FrameLayout and starts loading. The screen finishes on load failure, skip
 * or close, or when the countdown elapses before onAdShown has set mShown.
 */
package com.tornerel.ads.core.api.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tornerel.ads.core.api.ad.SplashAd;
import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.SplashAdListener;

/**
 * A Unity game's splash: loads the ad unit's splash into this screen and shows it, and closes when
 * the splash ends, fails, or is not shown within the countdown.
 */
public class UnitySplashActivity extends Activity {

    /**
     * Static so start can hand the config to the new instance; each start call overwrites it, and
     * null means muted.
     */
    private static AdConfig sAdConfig;
    private SplashAd mSplashAd;
    private boolean mShown;

    public static void start(Context context, String adUnitId, String sceneId, int countdown, AdConfig adConfig) {
        sAdConfig = adConfig;
        Intent intent = new Intent(context, UnitySplashActivity.class)
                .putExtra("adUnitId", adUnitId)
                .putExtra("sceneId", sceneId)
                .putExtra("countdown", countdown);
        // A non-Activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK for
        // startActivity to launch an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        mSplashAd = new SplashAd(this);
        mSplashAd.setAdUnitId(getIntent().getStringExtra("adUnitId"));
        mSplashAd.setSceneId(getIntent().getStringExtra("sceneId"));
        // Muted unless a config is present and reports not muted.
        mSplashAd.setMuted(sAdConfig == null || sAdConfig.isMuted());
        mSplashAd.setContainer(container);
        mSplashAd.setAdListener(new SplashAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                finish();
            }

            @Override
            public void onAdShown() {
                mShown = true;
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdSkipped() {
                finish();
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
        // loadAd shows the splash as soon as it is loaded.
        mSplashAd.loadAd();
        // Timeout: the countdown extra is in seconds, default 5, so 5 becomes 5000 ms, and the
        // 1000L keeps the product a long. If the ad was shown by then, closing is left to the skip
        // or close callbacks.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mShown) {
                    finish();
                }
            }
        }, getIntent().getIntExtra("countdown", 5) * 1000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the splash however the screen ended.
        mSplashAd.destroy();
    }
}
