/*
 * Builds a single list of rows once in onCreate and shows it in a RecyclerView with a vertical
 * linear layout. Section title rows are each followed by label/value rows. The values come from
 * FenviTro's init config, the helpers' SDK version getters, the device id and the remote config
 * kept by SdkLifecycleHelper. The info helper adds plain rows; the Mediation and SHA1 rows are
 * built directly so they can carry an action label.
 */
package com.fenvitro.unified.sdk.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitro.unified.sdk.api.FenviTro;
import com.fenvitro.unified.sdk.api.InitConfig;
import com.tornerel.ads.core.api.TorneRelAds;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSigning;
import unnamed.AppsFlyerHelper;
import unnamed.DebugInfoAdapter;
import unnamed.DebugItem;
import unnamed.DebugTitleItem;
import unnamed.DeviceIdHelper;
import unnamed.EmbedHelper;
import unnamed.InfoItem;
import unnamed.RangersHelper;
import unnamed.RemoteConfig;
import unnamed.SdkLifecycleHelper;
import unnamed.TorneRelHelper;
import unnamed.UmengHelper;

/**
 * FenviTro's debug screen: the versions and ids of the SDKs that FenviTro.init set up. Opened by
 * FenviTro.showDebugPage after init.
 */
public class DebugActivity extends Activity {
    /**
     * Filled only by onCreate and handed to the adapter, which shares this same list.
     */
    private final List<DebugItem> items = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        // A context that is not an Activity, such as the Application, has no task to start into,
        // so Android needs FLAG_ACTIVITY_NEW_TASK; an Activity context starts the screen in its
        // own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the earlier FenviTro init, and the rows below read from them
        // without null checks, so this screen must only open after init.
        InitConfig initConfig = FenviTro.getInitConfig();
        RemoteConfig config = SdkLifecycleHelper.config;

        // The order of the add calls is the order on screen: each title heads the rows added after
        // it, up to the next title.
        items.add(new DebugTitleItem("FenviTro"));
        info("SDK Version", FenviTro.getSdkVersion());
        info("Channel", initConfig.getChannel());
        info("Debug Mode", String.valueOf(initConfig.isDebugMode()));
        info("Device Id", DeviceIdHelper.getDeviceId(this));
        items.add(new DebugTitleItem("TorneRel"));
        info("AppId", TorneRelAds.getDefault().getAppId());
        // The third InfoItem argument is an action label; info always passes null, so only this
        // row and the SHA1 row have one.
        items.add(new InfoItem("Mediation", TorneRelHelper.getSdkVersion(), "Open"));
        items.add(new DebugTitleItem("Umeng"));
        info("SDK Version", UmengHelper.getSdkVersion());
        info("AppKey", config.umengAppKey);
        items.add(new DebugTitleItem("AppsFlyer"));
        info("SDK Version", AppsFlyerHelper.getSdkVersion());
        info("DevKey", config.appsFlyerDevKey);
        items.add(new DebugTitleItem("RangersAppLog"));
        info("SDK Version", RangersHelper.getSdkVersion());
        info("AppId", config.rangersAppId);
        info("AppName", config.rangersAppName);
        items.add(new DebugTitleItem("Embed"));
        info("SDK Version", EmbedHelper.getSdkVersion());
        info("MetaSec License", config.metaSecLicense);
        items.add(new DebugTitleItem("WeChat"));
        info("AppId", config.weChatAppId);
        items.add(new DebugTitleItem("Apk"));
        items.add(new InfoItem("Apk KeyStore SHA1", AppSigning.getSha1(this), "Copy"));

        DebugInfoAdapter adapter = new DebugInfoAdapter(this);
        // The field is assigned, so the adapter holds the list instance itself rather than a copy.
        adapter.items = items;
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The RecyclerView is the whole content view; no layout resource is inflated.
        setContentView(recyclerView);
    }

    /**
     * Adds a row with no action label.
     */
    private void info(String title, String info) {
        items.add(new InfoItem(title, info, null));
    }
}
