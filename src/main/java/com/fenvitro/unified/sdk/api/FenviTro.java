/*
 * Starts and configures a set of third-party SDKs for an Android app from one init call, and
 * exposes a few helpers around them. init reads the local app id from resources, fetches a
 * RemoteConfig keyed by the device id, then sets up each SDK in turn, mostly inside its own try
 * block. The static config, sdkConfig and initialized fields are shared by every call. Later calls
 * refresh config and sdkConfig but skip all SDK setup. The retention, cache, policy and debug
 * helpers delegate to other classes and read or clear the shared preference file that init writes.
 */
package com.fenvitro.unified.sdk.api;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.nefarian.privacy.policy.utils.SharedPrefHelper;
import com.satori.sdk.io.event.oaid.Util;
import com.tornerel.ads.core.api.TorneRelAds;
import com.fenvitro.unified.antiaddiction.api.AntiAddiction;
import com.fenvitro.unified.sdk.d.DebugActivity;
import com.fenvitro.unified.sdk.h.AnalysisManager;
import com.fenvitro.unified.sdk.h.UdeskHelper;
import com.fenvitro.unified.sdk.h.WeChatHelper;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;

import unnamed.ActivityLifecycleCallbacksImpl;
import unnamed.AppsFlyerConversionLogger;
import unnamed.AppsFlyerHelper;
import unnamed.DeviceIdHelper;
import unnamed.EmbedHelper;
import unnamed.EmbedLogConfig;
import unnamed.MetaSecInitCallback;
import unnamed.PrivacyConsent;
import unnamed.RangersAppLogConfig;
import unnamed.RangersAppLogInitializer;
import unnamed.RangersHelper;
import unnamed.RangersLogger;
import unnamed.RemoteConfig;
import unnamed.RetentionHelper;
import unnamed.RetentionRetryCheck;
import unnamed.SdkLifecycleHelper;
import unnamed.FenviTroLog;
import unnamed.TorneRelHelper;
import unnamed.UmengHelper;

import we.studio.embed.EmbedSDK;
import we.studio.embed.metasec.MetaSecHelper;

/**
 * Holds state only in static fields, so every caller in the process shares one configuration and
 * one initialized flag.
 */
public class FenviTro {

  /**
   * Replaced on every init call, even when SDK setup is skipped.
   */
  private static InitConfig config;
  private static boolean initialized;
  /**
   * Parsed from the device id on every init call; the lifecycle helper gets the instance from the
   * first call only.
   */
  private static RemoteConfig sdkConfig;

  /**
   * Reads the running Application through reflection on ActivityThread.currentApplication, and
   * returns null after printing the trace if any step fails.
   */
  private static Application getCurrentApplication() {
    try {
      @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("android.app.ActivityThread");
      Method m = clazz.getMethod("currentApplication");
      return (Application) m.invoke(null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Clears the whole fenviTro_pref file, including key_first_launch_time, so the next init records
   * a new first launch time.
   */
  public static void clearCache(Context context) {
    FenviTroLog.debug("FenviTro", "clearCache");

    SharedPreferences sharedPreferences = context.getSharedPreferences("fenviTro_pref",
        Context.MODE_PRIVATE);
    // commit writes synchronously, so the file is empty when the privacy cache is cleared.
    sharedPreferences.edit().clear().commit();

    try {
      PrivacyConsent.clearCache(context);
    } catch (Exception | Error e) {
      e.printStackTrace();
    }
  }

  public static InitConfig getInitConfig() {
    return config;
  }

  public static String getSdkVersion() {
    return "3.9";
  }

  /**
   * The config must be non-null: its channel and debug flag are read throughout setup.
   */
  public static void init(Context context, InitConfig config) {
    FenviTro.config = config;

    FenviTroLog.debug("FenviTro", "Init Sdk Version: 3.9");

    Resources resources = context.getResources();
    // Throws Resources.NotFoundException if the app does not define the fenviTro_appId string
    // resource, before any SDK is set up.
    String appId = resources.getString(
        resources.getIdentifier("fenviTro_appId", "string", context.getPackageName()));
    String did = DeviceIdHelper.getDeviceId(context);

    resources = context.getResources();
    // A missing fenviTro_dependency_version resource also throws here, as getIdentifier returns 0.
    String dependencyVersion = resources.getString(
        resources.getIdentifier("fenviTro_dependency_version", "string", context.getPackageName()));

    FenviTroLog.debug("FenviTro", "===== FenviTro AppId: " + appId);
    FenviTroLog.debug("FenviTro", "===== FenviTro Dependency Version: " + dependencyVersion);

    // The device id keys the remote values, such as the SDK keys, that decide which blocks below
    // run.
    sdkConfig = RemoteConfig.parse(did);

    Context applicationContext = context.getApplicationContext();
    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("fenviTro_pref",
        Context.MODE_PRIVATE);
    // A stored 0 means no time is recorded yet, so the first launch time is written once and kept
    // on later launches.
    if (sharedPreferences.getLong("key_first_launch_time", 0) == 0) {
      sharedPreferences.edit().putLong("key_first_launch_time", System.currentTimeMillis()).apply();
    }

    // Everything after this point runs only on the first successful call; a call that throws part
    // way leaves the flag false, so the next call tries all setup again.
    if (initialized) {
      return;
    }

    // Umeng Config Start
    {
      if (TextUtils.isEmpty(sdkConfig.umengAppKey)) {
        FenviTroLog.error("FenviTro", "UmengAppKey is empty");
      } else {
        String umengAppKey = sdkConfig.umengAppKey;
        String channel = config.getChannel();
        boolean debug = config.isDebugMode();

        // Catches Error as well, so a missing Umeng library or a failing call leaves the later
        // SDKs still set up.
        try {
          FenviTroLog.debug("UmengHelper", "initUmeng [" + UmengHelper.getSdkVersion()
              + "], appKey: " + umengAppKey + ", channel: " + channel);
          UMConfigure.setLogEnabled(debug);
          FenviTroLog.debug("UmengHelper", "preInit Umeng");
          UMConfigure.preInit(applicationContext, umengAppKey, channel);
          try {
            FenviTroLog.debug("UmengHelper", "initUmengImpl");
            // Nested so that a failure in init is caught apart from the preInit step that already
            // ran.
            UMConfigure.init(applicationContext, umengAppKey, channel, 1, null);
          } catch (Exception | Error e) {
            e.printStackTrace();
          }
        } catch (Exception | Error e) {
          e.printStackTrace();
        }
      }
    }
    // Umeng Config End

    // AppsFlyer Config Start
    {
      if (TextUtils.isEmpty(sdkConfig.appsFlyerDevKey)) {
        FenviTroLog.error("FenviTro", "AppsFlyerDevKey is empty");
      } else {
        String devKey = sdkConfig.appsFlyerDevKey;
        boolean collectLog = config.isDebugMode();

        FenviTroLog.debug("AppsFlyerHelper",
            "initAppsFlyer [" + AppsFlyerHelper.getSdkVersion() + "], devKey: " + devKey);
        try {
          AppsFlyerConversionLogger listener = new AppsFlyerConversionLogger();
          AppsFlyerLib.getInstance().setDebugLog(collectLog);
          AppsFlyerLib.getInstance().setCollectIMEI(true);
          AppsFlyerLib.getInstance().setCollectAndroidID(true);
          // OAID collection is turned on only when the device can provide it.
          boolean canReadOAID = Util.canReadOAID(context);
          FenviTroLog.debug("AppsFlyerHelper", "canReadOAID: " + canReadOAID);
          AppsFlyerLib.getInstance().setCollectOaid(canReadOAID);
          // init must come before start, and the APP_START event is logged only after tracking has
          // started.
          AppsFlyerLib.getInstance().init(devKey, listener, context);
          AppsFlyerLib.getInstance().start(context);
          AppsFlyerLib.getInstance().logEvent(context, "APP_START", null);
        } catch (Exception | Error e) {
          e.printStackTrace();
        }
      }
    }
    // AppsFlyer Config End

    // RangersAppLog Config Start
    {
      if (TextUtils.isEmpty(sdkConfig.rangersAppId)) {
        FenviTroLog.error("FenviTro", "RangersAppLogId is empty");
      } else {
        String rangersAppId = sdkConfig.rangersAppId;
        String appName = sdkConfig.rangersAppName;
        String channel = config.getChannel();
        boolean collectLog = config.isDebugMode();

        FenviTroLog.debug("RangersAppLogHelper",
            "initRangersAppLog [" + RangersHelper.getSdkVersion() + "], appId: " + rangersAppId
                + ", appName: " + appName + ", channel: " + channel);
        try {
          RangersAppLogConfig rangersConfig = new RangersAppLogConfig(rangersAppId, channel);
          rangersConfig.setAppName(appName);
          rangersConfig.setUriConfig(0);
          // A logger is attached only in debug mode; otherwise the Rangers config keeps its
          // default logging.
          if (collectLog) {
            rangersConfig.setLogger(new RangersLogger());
          }
          rangersConfig.setEnablePlay(true);
          rangersConfig.setAutoStart(true);
          RangersAppLogInitializer.init(applicationContext, rangersConfig);
        } catch (Exception | Error e) {
          e.printStackTrace();
        }
      }
    }
    // RangersAppLog Config End

    // TorneRel Config Start
    {
      // TorneRel uses the local resource app id, not a remote value.
      if (TextUtils.isEmpty(appId)) {
        FenviTroLog.error("FenviTro", "TorneRelAppId is empty");
      } else {
        boolean collectLog = config.isDebugMode();

        try {
          FenviTroLog.debug("TorneRelHelper",
              "initTorneRel [" + TorneRelHelper.getSdkVersion() + "], appId: " + appId);
          TorneRelAds.getDefault().setLogEnable(collectLog);
          TorneRelAds.getDefault().init(applicationContext, appId);
        } catch (Exception | Error e) {
          e.printStackTrace();
        }
      }
    }
    // TorneRel Config End

    // MetaSec Config Start
    {
      String rangersAppId = sdkConfig.rangersAppId;
      String license = sdkConfig.metaSecLicense;
      boolean debugLog = config.isDebugMode();

      FenviTroLog.debug("EmbedHelper", "initEmbed");
      FenviTroLog.debug("EmbedHelper", "initEmbed [" + EmbedHelper.getSdkVersion()
          + "], rangersAppId: " + rangersAppId + ", metaSecLicense: " + license);
      try {
        EmbedLogConfig.debug = debugLog;
        // EmbedSDK starts even without keys; MetaSec needs both the Rangers app id and the
        // license.
        EmbedSDK.getInstance().init(applicationContext);
        if (!TextUtils.isEmpty(rangersAppId) && !TextUtils.isEmpty(license)) {
          MetaSecHelper.getInstance().init(applicationContext, rangersAppId, license,
              new MetaSecInitCallback());
        } else {
          FenviTroLog.debug("EmbedHelper", "RangersAppLogId or MetaSec License is empty");
        }
      } catch (Exception | Error e) {
        e.printStackTrace();
      }
    }
    // MetaSec Config End

    // Game anti addiction Config Start
    {
      String channel = config.getChannel();
      boolean debug = config.isDebugMode();

      FenviTroLog.debug("GameAntiAddictionHelper",
          "init GameAntiAddiction:[appId: " + appId + ", channle: " + channel + "]");
      try {
        AntiAddiction.getInstance().setChannel(channel);
        AntiAddiction.getInstance().setDebugMode(debug);
        // Channel and debug mode are set before init so that init sees them.
        AntiAddiction.getInstance().init(applicationContext, appId);
      } catch (Exception | Error e) {
        e.printStackTrace();
      }
    }
    // Game anti addiction Config End

    // UDesk Config Start
    {
      // Udesk is skipped only when all three values are empty; with any one set, init goes ahead,
      // and it is not wrapped in a try block.
      if (TextUtils.isEmpty(sdkConfig.udeskDomain) &&
          TextUtils.isEmpty(sdkConfig.udeskAppKey) &&
          TextUtils.isEmpty(sdkConfig.udeskAppId)) {
        FenviTroLog.error("FenviTro", "Udesk domain, appKey or appId is empty");
      } else {
        UdeskHelper.initUdesk(applicationContext, sdkConfig.udeskDomain, sdkConfig.udeskAppKey,
            sdkConfig.udeskAppId);
      }
    }
    // UDesk Config End

    // WeChat Config Start
    {
      try {
        WeChatHelper.init(applicationContext, sdkConfig.weChatAppId);
      } catch (Exception | Error e) {
        // Any failure here, including the WeChat SDK being absent, is logged as a missing SDK
        // rather than printed.
        FenviTroLog.debug("FenviTro", "WeChatHelper: don't add sdk");
      }
    }
    // WeChat Config End

    // Lifecycle Config Start
    {
      // The config must be assigned before init. The cast needs the application context to be an
      // Application.
      SdkLifecycleHelper.config = sdkConfig;
      SdkLifecycleHelper.init(applicationContext);
      ((Application) applicationContext).registerActivityLifecycleCallbacks(
          new ActivityLifecycleCallbacksImpl());
    }
    // Lifecycle Config End

    // Privacy Policy Config Start
    {
      try {
        PrivacyConsent.checkPrivacyPolicy(applicationContext, appId);
      } catch (Exception | Error e) {
        e.printStackTrace();
      }
    }
    // Privacy Policy Config End

    initialized = true;

    // Analysis starts with the local app id and the channel and debug flag from the stored config.
    try {
      AnalysisManager.AnalysisConfig analysisConfig = new AnalysisManager.AnalysisConfig();
      analysisConfig.setAppId(appId);
      analysisConfig.setChannel(FenviTro.config.getChannel());
      analysisConfig.setDebugMode(FenviTro.config.isDebugMode());
      AnalysisManager.INSTANCE.start(applicationContext, analysisConfig);
    } catch (Exception | Error e) {
      e.printStackTrace();
    }

    try {
      // getCurrentApplication may return null here if reflection fails.
      LebianSdk.setPrivacyChecked(getCurrentApplication(), context.getApplicationContext());
      LebianSdk.queryUpdate(context.getApplicationContext(), new IQueryUpdateCallback() {
        @Override
        public void onUpdateResult(final int result) {
          FenviTroLog.debug("FenviTro", "On LBSDK update Result : " + result);
        }
      }, null);
    } catch (Exception | Error e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns false when the helper throws, so a read failure counts as no agreement.
   */
  @Deprecated
  public static boolean isUserAgreePolicy(Context context) {
    boolean isUserAgreePolicy = false;
    try {
      isUserAgreePolicy = SharedPrefHelper.isUserAgreePolicy(context);
    } catch (Exception | Error e) {
      e.printStackTrace();
    }

    FenviTroLog.debug("FenviTro", "SharedPrefHelper.isUserAgreePolicy: " + isUserAgreePolicy);
    return isUserAgreePolicy;
  }

  /**
   * Reports only when the check allows a direct report; otherwise this call sends nothing.
   */
  public static void reportCustomRetention(Context context) {
    boolean directly = RetentionHelper.canReportDirectly(context, new RetentionRetryCheck());
    if (directly) {
      FenviTroLog.debug("WRetentionHelper", "reportWRetentionImpl Directly");
      RetentionHelper.reportRetention(context);
    }
  }

  /**
   * Passes both periods through unchanged; the helper applies any range rules.
   */
  public static void reportCustomRetention(Context context, int habitPeriod,
      int custom1_retentionPeriod) {
    RetentionHelper.reportCustomRetention(context, habitPeriod, custom1_retentionPeriod);
  }

  public static void showDebugPage(Context context) {
    DebugActivity.start(context);
  }
}
