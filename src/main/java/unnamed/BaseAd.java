/*
 * Drives one ad unit's load: it checks the SDK and ids, fetches the unit's remote config (retrying
 * every 5 seconds on failure and refreshing it on a timer), then builds a mediator chosen by the
 * config's load mode and starts it. Subclasses supply the ad type and one adapter per line item.
 * The mediator calls back through the InnerAdListener methods, which move onto the main thread,
 * run a subclass hook and forward to whichever listener kind was set last. One main-looper Handler
 * carries retries, config refreshes, mediator starts and posted callbacks, and destroy() clears
 * it. Config, readiness and failure events share one request id.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.newapi.base.BaseAdListener;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.api.model.IAdUnit;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.LoadMode;
import com.tornerel.ads.core.api.model.SecondaryLineItem;
import com.tornerel.ads.core.api.requestfilter.LineItemFilter;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.internal.adcore.BannerAdCore;
import com.tornerel.ads.core.internal.debug.DebugHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理AdUnit和Mediator的基类
 * 1.负责获取AdUnit的配置(自带的数据)
 * 2.控制AdMediator的启动，并实现AdMediator的接口，将数据回调给外部类
 */
public abstract class BaseAd<T extends AdAdapter> implements InnerAdListener {

    /**
     * The what code of the delayed retry message; the constructor's handler turns it into
     * loadAdImpl(true).
     */
    private final int MSG_RETRY = 1;
    protected String TAG; //日志TAG，runtime会添加上AdUnit信息
    protected Context mContext; //上下文
    protected AdUnit mAdUnit;
    AdListener mAdListener; //老用户使用的监听器
    BaseAdListener mNewAdListener; //新用户使用的监听器
    protected NetworkConfigs mNetworkConfigs;
    String mAdUnitId; //AdUnitId
    AdMediator<T> mMediator;
    protected AdConfig mAdConfig; //外部设置的广告属性，例如是否静音
    /**
     * Bound to the main looper, so anything posted here runs on the main thread. destroy() also
     * removes everything queued on it.
     */
    private Handler mHandler; //用于retry和切换到主线程
    /**
     * Set while a config fetch started by loadAdImpl is pending. loadAd() returns early while it
     * is set, so a second call during the fetch does not start another one.
     */
    private boolean mIsRequestingAdUnit; //是否正在请求adunit配置
    private BannerAdSize mAdSize; //外部设置的BannerAdSize
    private LineItemFilter mLineItemFilter; //外部设置的过滤器，例如在测试的时候你可以设置只加载某个网络
    private boolean mIsDestroyed; //广告是否销毁
    /**
     * This flag and the two below limit reporting to once per ad only when the unit's load mode is
     * auto-load; in other modes every load reports again.
     */
    private boolean mHasReportAdUnitStart;
    private boolean mHasReportRequestAdUnitConfigStart;
    private boolean mHasReportRequestAdUnitConfigEnd;
    /**
     * Generated in reportAdUnitStart() and stamped onto every fetched or temporary AdUnit, so
     * config, failure and readiness events for one load carry the same id.
     */
    private String mRequestId; //广告请求id
    /**
     * Baseline for the spent time attached to unit-level failures and for the load time tracked in
     * onAdLoaded.
     */
    private long mStartLoadTime; //记录starLoad的开始时间
    /**
     * Reset on each online loadAdImpl pass; the config-end event reports the time elapsed since
     * then.
     */
    private long mStartRequestAdUnitConfigTime;

    public void setReuseAdapter(boolean reuseAdapter) {
    }

    protected BaseAd(Context context) {
        // Holds only the type name until setAdUnitId() appends the unit's short id.
        TAG = getAdType().getName();
        mContext = context;
        // A retry is a silent attempt: loadAdImpl(true) reports no failure to the listener.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_RETRY:
                        loadAdImpl(true);
                        break;
                }
            }
        };

        // Full-screen kinds (interstitial, rewarded video, mixed full-screen) start unmuted and
        // every other kind starts muted. setMuted() can change this later.
        mAdConfig = new AdConfig();
        if (!(this instanceof InterstitialAdManager) &&
                !(this instanceof RewardedVideoManager) &&
                !(this instanceof MixFullAdManager)) {
            mAdConfig.setMuted(true);
        } else {
            mAdConfig.setMuted(false);
        }
    }

    public void setAdUnitId(String adUnitId) {
        // A null id is stored as "", so the empty-id check in loadAd() catches it and fails the
        // load.
        mAdUnitId = adUnitId == null ? "" : adUnitId;

        // Cuts the tag at its first underscore before appending, so setting the id twice replaces
        // the suffix instead of stacking it; for example "Banner_old" becomes "Banner" and then
        // "Banner_" plus the new short id.
        if (TAG.contains("_")) {
            TAG = TAG.substring(0, TAG.indexOf("_"));
        }
        TAG = TAG.concat("_").concat(AdUnit.getShortId(mAdUnitId));

        DebugHelper.getInstance().setAdUnit(getAdType(), AdUnit.create(mAdUnitId, getAdType()), false);

        LogUtil.d(TAG, "InitAd");
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public IAdUnit getAdUnit() {
        return mAdUnit;
    }

    //老api设置
    public void setAdListener(AdListener adListener) {
        // The two listener kinds are exclusive: setting one clears the other. Every callback
        // checks the old listener first.
        this.mAdListener = adListener;
        this.mNewAdListener = null;
    }

    //新api设置
    public void setAdListener(BaseAdListener barAdListener) {
        this.mNewAdListener = barAdListener;
        this.mAdListener = null;
    }

    public AdListener getOldAdListener() {
        return mAdListener;
    }

    public BaseAdListener getAdListener() {
        return mNewAdListener;
    }

    public void setBannerAdSize(BannerAdSize size) {
        // Null, SMART_BANNER and UNKNOWN are only logged. An earlier valid size stays in place,
        // and without one the size comes from the unit config.
        if (null == size) {
            LogUtil.e(TAG, "setBannerAdSize is null, use web config");
        } else if (size == BannerAdSize.SMART_BANNER) {
            LogUtil.e(TAG, "setBannerAdSize, SMART_BANNER is deprecated, use web config");
        } else if (size == BannerAdSize.UNKNOWN) {
            LogUtil.e(TAG, "setBannerAdSize, UNKNOWN is invalid, use web config");
        } else {
            mAdSize = size;
            LogUtil.d(TAG, "setBannerAdSize: " + size.name());
        }
    }

    @Nullable
    public BannerAdSize getBannerAdSize() {
        // A size set by the caller wins. Otherwise the loaded config's size is used, and the
        // result is null before any config is present.
        BannerAdSize finalAdSize = mAdSize;
        if (finalAdSize == null) {
            if (mAdUnit != null) {
                finalAdSize = mAdUnit.getBannerAdSize();
            }
        }
        return finalAdSize;
    }

    /**
     * Runs on both the first fetch and every timed refresh, so a caller-set size overrides the
     * server size on each new AdUnit.
     */
    void requestAdUnitFinish(AdUnit adUnit) {
        if (adUnit != null) {
            if (mAdSize != null) {
                adUnit.setBannerAdSize(mAdSize);
            }
        }
    }

    public void setNetworkConfigs(NetworkConfigs networkConfigs) {
        this.mNetworkConfigs = networkConfigs;
    }

    public NetworkConfigs getNetworkConfigs() {
        return mNetworkConfigs;
    }

    public void setExpressAdSize(AdSize size) {
        mAdConfig.setExpressAdSize(size);
    }

    public AdSize getExpressAdSize() {
        return mAdConfig.getExpressAdSize();
    }

    public void setMuted(boolean muted) {
        mAdConfig.setMuted(muted);
    }

    public boolean isMuted() {
        return mAdConfig.isMuted();
    }

    public void setLineItemFilter(LineItemFilter lineItemFilter) {
        // Only a non-null filter is logged; passing null falls back to the global default filter.
        if (null != lineItemFilter) {
            LogUtil.e(TAG, "Attention! setLineItemFilter() is for local test use");
        }
        mLineItemFilter = lineItemFilter;
    }

    public LineItemFilter getLineItemFilter() {
        return mLineItemFilter;
    }

    private LineItemFilter getLineItemFilterOrDefault() {
        // Resolved at use time, so a default filter set globally later still applies until
        // startMediator() stores the resolved filter in mLineItemFilter.
        return mLineItemFilter != null ?
                mLineItemFilter :
                TorneRelAds.getDefault().getLineItemFilter();
    }

    //检查是否在加载，例如调用者连续调用两次 load（）
    public boolean isLoading() {
        // False before the first mediator exists, which is before any config has been loaded.
        return mMediator != null && mMediator.isLoading();
    }

    // 这里所有Ad都会通过这里进行调用，run一开始的地方，按照这里分析
    /**
     * loadAd
     * 1.这一步会判断是否正在加载、是否已经加载过都，检查网络等
     * 2.是否有mAdUnit，没有就去请求，retry也在这里
     * 3.检查invlidlineitem，没有就返回失败了，有就进行start
     * 4.启动mediator
     */
    public synchronized void loadAd() {
        if (mIsDestroyed) {
            LogUtil.d(TAG, "Ad is destroyed");
            return;
        }

        if (mIsRequestingAdUnit) {
            LogUtil.d(TAG, "isRequestingAdUnit...");
            return;
        }

        // An auto-load mediator may still be called again while loading; every other mode ignores
        // a second load until the current one finishes.
        if (isLoading() && !(mMediator instanceof AutoLoadAdUnit)) {
            LogUtil.d(TAG, "Is Loading");
            return;
        }

        // Reported before the SDK and id checks, so even a load that fails those checks has a
        // request id and a tracked start.
        reportAdUnitStart();

        mStartLoadTime = System.currentTimeMillis();

        // Init Sdk
        if (!TorneRelAds.getDefault().isInited()) {
            reportAdFailedToLoad(AdError.INVALID_REQUEST(), "Sdk hasn't been initialized");
            return;
        }

        // App Id
        if (TextUtils.isEmpty(TorneRelAds.getDefault().getAppId())) {
            reportAdFailedToLoad(AdError.INVALID_REQUEST(), "AppId is empty");
            return;
        }

        // Ad Unit Id
        if (TextUtils.isEmpty(mAdUnitId)) {
            reportAdFailedToLoad(AdError.INVALID_REQUEST(), "AdUnitId is empty");
            return;
        }

        // A new load replaces a retry still queued from an earlier one, so the two never run side
        // by side.
        mHandler.removeMessages(MSG_RETRY);
        loadAdImpl(false);
    }

    private synchronized void reportAdUnitStart() {
        // Before any config exists, a temporary AdUnit is built just to generate and track the
        // request id.
        AdUnit adUnit = mAdUnit != null ? mAdUnit : AdUnit.create(mAdUnitId, getAdType());
        if (this instanceof FeedListAd) {
            int count = ((FeedListAd) this).count;
            adUnit.setFeedCount(count);
        }

        // Auto-load reuses the first request id for its repeated loads. Other modes get a fresh id
        // on each loadAd().
        if (mHasReportAdUnitStart && isAutoLoadMode(adUnit)) {
            return;
        }

        mHasReportAdUnitStart = true;
        adUnit.generateRequestId();
        mRequestId = adUnit.getAdRequestId();
        TorneRelAdsTracker.getInstance().trackAdUnitRequest(adUnit);
    }

    private boolean isAutoLoadMode(AdUnit adUnit) {
        // Null-safe for callers that pass mAdUnit before any config has loaded; a missing unit or
        // mode counts as not auto-load.
        if (adUnit == null) {
            return false;
        }

        LoadMode loadMode = adUnit.getLoadMode();
        if (loadMode == null) {
            return false;
        }

        return loadMode.getMode() == LoadMode.Mode.AUTO_LOAD;
    }

    private void loadAdImpl(final boolean retry) {
        // When offline, only the first attempt tells the listener. Because needRetryLoad() returns
        // true, a silent retry then repeats every 5 seconds until the network is back or the ad is
        // destroyed.
        if (!NetworkUtils.isNetworkConnected(mContext.getApplicationContext())) {
            LogUtil.d(TAG, "Network is Not Connected");
            if (!retry) {
                reportAdFailedToLoad(AdError.NETWORK_ERROR(), "Network Error");
            }

            if (needRetryLoad()) {
                retryDelayLoad();
            }
            return;
        }

        mStartRequestAdUnitConfigTime = System.currentTimeMillis();
        reportRequestAdUnitConfigStart();

        LogUtil.d(TAG, "LoadAd");
        // #if/else 是否之前请求到adunit配置了，没有就去请求，并监听返回回调
        if (mAdUnit != null) {
            LogUtil.d(TAG, "Has AdUnit Config, doLoad");
            reportRequestAdUnitConfigEnd(mAdUnit, 1, "Use config instance", System.currentTimeMillis() - mStartRequestAdUnitConfigTime, "2");
            // 已有配置，去执行 AdMediator 中的start()，和子类的createAdapter()
            doLoad();
        } else {
            mIsRequestingAdUnit = true;
            LogUtil.d(TAG, "Request AdUnit Config");
            // 这个request中会对数据进行请求并创建AdUnit对象
            RemoteConfigManager.getInstance().requestAdUnitConfig(mContext.getApplicationContext(), mAdUnitId, new RemoteConfigManager.AdUnitCallback() {
                @Override
                public void onResult(@Nullable AdUnit adUnit, int resultCode, String resultMessage, String configSource) {
                    // After destroy() the result is dropped, mIsRequestingAdUnit stays set, and no
                    // load or refresh follows.
                    if (mIsDestroyed) {
                        return;
                    }
                    reportRequestAdUnitConfigEnd(adUnit, resultCode, resultMessage, System.currentTimeMillis() - mStartRequestAdUnitConfigTime, configSource);
                    if (null != adUnit) {
                        adUnit.setRequestId(mRequestId);
                        DebugHelper.getInstance().setAdUnit(getAdType(), adUnit, true);
                    }

                    // Applied before the null check; requestAdUnitFinish() ignores a null unit.
                    requestAdUnitFinish(adUnit);

                    if (adUnit == null) {
                        LogUtil.d(TAG, "Request AdUnit Failed");
                        // A failed fetch is reported only on the first attempt, and a retry is
                        // scheduled either way.
                        if (!retry) {
                            reportAdFailedToLoad(AdError.INTERNAL_ERROR(), "Failed to get AdUnit.");
                        }

                        if (needRetryLoad()) {
                            retryDelayLoad();
                        }
                    } else {
                        LogUtil.d(TAG, "Request AdUnit Success");
                        mAdUnit = adUnit;
                        if (!retry) {
                            LogUtil.d(TAG, "Not retry requestAdUnit, doLoad");
                            doLoad();
                        } else {
                            // A successful retry always caches the config, but it loads ads only
                            // for auto-load units or banners. Other kinds wait for the caller's
                            // next loadAd(), which then takes the cached-config path.
                            if (!isAutoLoadMode(mAdUnit) && !(BaseAd.this instanceof BannerAdCore)) {
                                LogUtil.d(TAG, "Retry requestAdUnit success, not AutoLoad or Banner, don't doLoad");
                            } else {
                                LogUtil.d(TAG, "Retry requestAdUnit success, AutoLoad or Banner, doLoad");
                                doLoad();
                            }
                        }

                        // A successful fetch here starts the refresh chain; later loads use this
                        // config and fetch none, so one chain runs.
                        updateAdUnitAfterRefreshInterval();
                    }

                    // Cleared last, after doLoad(), so the loading flag and this flag never leave
                    // a gap in which loadAd() could slip through.
                    mIsRequestingAdUnit = false;
                }
            });
        }
    }

    /**
     * Request AdUnit Config After Refresh Interval
     */
    private void updateAdUnitAfterRefreshInterval() {
        // Delay is the refresh interval minus the time since the last fetch. For example, with an
        // interval of 600000 ms and a fetch 200000 ms ago, it waits 400000 ms. A negative result
        // makes the refresh run as soon as the main looper reaches it.
        long lastAdUnitRequestTime = RemoteConfigManager.getInstance().getLastAdUnitRequestTime(mContext, mAdUnitId);
        long refreshInterval = RemoteConfigManager.getInstance().getRefreshInterval(mContext, mAdUnitId);
        long passTime = System.currentTimeMillis() - lastAdUnitRequestTime;
        long delayTime = refreshInterval - passTime;
        LogUtil.d(TAG, "updateAdUnitAfterRefreshInterval, lastRequestTime: " + lastAdUnitRequestTime
                + ", refreshInterval: " + refreshInterval + ", passTime: " + passTime
                + ", delayTime: " + delayTime);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "reach updateAdUnitAfterRefreshInterval time");
                RemoteConfigManager.getInstance().requestAdUnitConfig(mContext.getApplicationContext(),
                        mAdUnitId, new RemoteConfigManager.AdUnitCallback() {
                            @Override
                            public void onResult(@Nullable AdUnit adUnit, int resultCode, String resultMessage, String configSource) {
                                if (mIsDestroyed) {
                                    return;
                                }
                                LogUtil.d(TAG, "updateAdUnitAfterRefreshInterval onFinish");
                                requestAdUnitFinish(adUnit);

                                // A failed refresh keeps the current config in use.
                                if (adUnit == null) {
                                    LogUtil.d(TAG, "updateAdUnitAfterRefreshInterval Failed");
                                } else {
                                    LogUtil.d(TAG, "updateAdUnitAfterRefreshInterval Success");
                                    // The new unit keeps the current request id, so events from
                                    // the running load stay correlated.
                                    adUnit.setRequestId(mRequestId);
                                    mAdUnit = adUnit;
                                    DebugHelper.getInstance().setAdUnit(getAdType(), adUnit, true);
                                    if (null != mMediator) {
                                        LogUtil.d(TAG, "updateAdUnitAfterRefreshInterval Mediator setAdUnit");
                                        // The existing mediator gets the new config in place; its
                                        // type chosen from the old load mode is kept.
                                        mMediator.setAdUnit(mAdUnit);
                                    }
                                }
                                // Reschedules after every result, success or failure, so the chain
                                // stops only on destroy().
                                updateAdUnitAfterRefreshInterval();
                            }
                        });
            }
        }, delayTime);
    }

    /**
     * 请求 AdUnit 失败，启动定时任务 5 秒后进行重试
     */
    private void retryDelayLoad() {
        // Clearing first keeps at most one retry queued.
        mHandler.removeMessages(MSG_RETRY);
        mHandler.sendEmptyMessageDelayed(MSG_RETRY, 5000);
    }

    private boolean needRetryLoad() {
        return true;
    }

    private synchronized void reportRequestAdUnitConfigStart() {
        // Outside auto-load mode every loadAdImpl pass reports again, including silent retries.
        if (mHasReportRequestAdUnitConfigStart && isAutoLoadMode(mAdUnit)) {
            return;
        }
        mHasReportRequestAdUnitConfigStart = true;

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("neid", 2002);
            paramJson.put("ad", mAdUnitId);
            paramJson.put("ad_format_id", getAdType().getType());
            paramJson.put("adreq", mRequestId);
        } catch (JSONException e) {
            // A JSON failure is only printed; the event is still sent with whatever fields were
            // already put.
            e.printStackTrace();
        }
        EventReporter.reportEvent(paramJson);
    }

    private void reportRequestAdUnitConfigEnd(AdUnit adUnit, int result, String msg, long duration, String configSource) {
        if (mHasReportRequestAdUnitConfigEnd && isAutoLoadMode(mAdUnit)) {
            return;
        }
        mHasReportRequestAdUnitConfigEnd = true;

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("neid", 2003);
            paramJson.put("ad", mAdUnitId);
            // Uses the fetched unit's type when there is one, and the ad's own type after a failed
            // fetch.
            paramJson.put("ad_format_id", adUnit != null ? adUnit.getAdType().getType() : getAdType().getType());
            paramJson.put("res", result);
            paramJson.put("msg", msg);
            paramJson.put("adreq", mRequestId);
            // A failed fetch has no unit, so its callback data is sent as "".
            paramJson.put("cb", adUnit != null ? adUnit.getCallbackData() : "");
            JSONObject props = new JSONObject();
            props.put("duration", String.valueOf(duration));
            props.put("cf", configSource);
            paramJson.put("props", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter.reportEvent(paramJson);
    }

    // 递交给子类实现
    /**
     * Determines what form of output the AdFactory runs 决定AdFactory输出的形式
     * Delays the definition of the abstract method 延迟抽象方法的定义
     */
    @NonNull
    protected abstract AdapterProvider.AdapterResult createAdapter(LineItem lineItem);

    /**
     * doLoad
     * 1.检查AdUnit
     * 2.启动Mediator
     */
    private void doLoad() {
        // 检查
        if (mAdUnit == null || !mAdUnit.hasLineItem(getLineItemFilterOrDefault())) {
            // The status code appears in brackets, or [0] when no config exists, for example "[0]
            // AdUnit is null or has no LineItem".
            String invalid = String.format("[%d]", (mAdUnit != null ? mAdUnit.getStatusCode() : 0));
            LogUtil.e(TAG, invalid + " AdUnit is null or has no LineItem, check AppId/AdUnitId or status of App/AdUnit/LineItem");
            reportAdFailedToLoad(AdError.INVALID_REQUEST(), invalid + " AdUnit is null or has no LineItem");
        } else {
            // 开始
            LogUtil.d(TAG, "AdUnit is valid, name is " + mAdUnit.getName());
            startMediator();
        }
    }

    /**
     * 启动所用类型的mediator，按照LoadMode的类型创建
     * 因为mediator中的start()方法在执行的时候，会调用子类等参数
     * 保证了父类中抽象出来一些逻辑且能被子类使用
     */
    private void startMediator() {
        // The mediator is built once per ad and reused by later loads. Its kind is fixed by the
        // load mode of the config present at that moment.
        if (mMediator == null) {
            // Stores the resolved filter, so the mediator and getLineItemFilter() use the same
            // filter from then on.
            mLineItemFilter = getLineItemFilterOrDefault();
            // Passes the mediator's per-line-item adapter requests through to the subclass's
            // createAdapter().
            AdapterProvider factory = new AdapterProvider() {
                @NonNull
                @Override
                public AdapterResult createAdapter(LineItem lineItem) {
                    return BaseAd.this.createAdapter(lineItem);
                }
            };

            LogUtil.d(TAG, "Mediator Mode is : " + mAdUnit.getLoadMode().getMode());
            // WORTH_FIRST builds a priority mediator, AUTO_LOAD builds an auto-load mediator with
            // its config, and any other mode builds a cache-first or a batch mediator depending on
            // the waterfall cache flag.
            if (mAdUnit.getLoadMode().getMode() == LoadMode.Mode.WORTH_FIRST) {
                mMediator = new PriorityAdUnit<>(mAdUnit, mLineItemFilter, factory);
            } else if (mAdUnit.getLoadMode().getMode() == LoadMode.Mode.AUTO_LOAD) {
                mMediator = new AutoLoadAdUnit<>(mAdUnit, mLineItemFilter, mAdUnit.getLoadMode().getAutoLoadConfig(), factory);
            } else {
                if (mAdUnit.getLoadMode().isUseWaterfallCacheAdFirst()) {
                    mMediator = new BaseAdUnit<>(mAdUnit, mLineItemFilter, factory);
                } else {
                    mMediator = new BatchAdUnit<>(mAdUnit, mLineItemFilter, factory);
                }
            }
            // 抽象方法：子类进行实现，让子类有自己的监听回调处理方式，减少判断
            setMediatorListener(mMediator);
        }

        // Always posted, even from the main thread, so start() runs after the current call
        // returns. destroy() can still cancel a start that has not run yet.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mMediator.start();
            }
        });
    }

    /**
     * 1.抛出错误
     * 2.上报错误数据
     */
    private void reportAdFailedToLoad(final AdError error, final String msg) {
        // Every unit-level failure reaches the subclass hook and the listener on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks the error as unit-level and attaches the time since loadAd() began, for
                // example 120 ms when the SDK check fails right away.
                AdError e = error.innerMessage(msg).setIsAdUnitLevelError(true, mAdUnit).setAdUnitFailedSpentTime(System.currentTimeMillis() - mStartLoadTime);
                // An empty line item key routes this through the same listener path as mediator
                // failures.
                onAdFailedToLoad("", e); // call child
                try {
                    AdUnit adUnit = mAdUnit;
                    if (adUnit == null) {
                        // With no config, a temporary unit carries the request id so the failure
                        // can still be matched to its start.
                        adUnit = AdUnit.create(mAdUnitId, getAdType());
                        adUnit.setRequestId(mRequestId);
                    }
                    TorneRelAdsTracker.getInstance().trackAdUnitFailedToLoad(adUnit, e);
                } catch (Exception | Error exL) {
                    exL.printStackTrace();
                }
            }
        });
    }

    /**
     * A subclass hook that runs on the main thread before the listener, for both unit-level and
     * mediator failures.
     */
    protected void onAdFailedToLoad(AdError error) {

    }

    /**
     * The mediator reports to this ad. The managers of this package override it (the feed list to
     * take its feed events); BannerAdCore, in another package, can't and keeps this body.
     */
    void setMediatorListener(AdMediator<T> mediator) {
        mediator.setListener(this);
    }

    //以下根据外面的调用来判断Mediator是否Ready和获得呈现的广告
    public boolean isReady() {
        // Each call reports an event, with the ready and not-ready cases told apart by "res".
        // getReadyAdapter() answers the same question without reporting.
        T adapter = mMediator != null ? mMediator.getReadyAdapter() : null;
        boolean isReady = adapter != null;
        trackReady(isReady, adapter);
        return isReady;
    }

    private void trackReady(boolean isReady, T adapter) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("neid", 3002);
            paramJson.put("res", isReady ? 14 : 15);
            paramJson.put("ad", mAdUnitId);
            paramJson.put("ad_format_id", mAdUnit != null ? mAdUnit.getAdType().getType() : getAdType().getType());
            // Line item, network and SDK version fields are added only when an adapter is ready;
            // feed adapters also report how many feeds they loaded.
            if (isReady) {
                LineItem lineItem = (LineItem) adapter.getLineItem();

                paramJson.put("li", lineItem.getLineItemId());
                paramJson.put("li_format_id", lineItem.getAdType().getType());
                paramJson.put("nw", lineItem.getNetwork().getNetworkId());

                paramJson.put("msdkv", adapter.getMediationVersion());
                paramJson.put("nsdkv", adapter.getNetworkSdkVersion());
                paramJson.put("cb", lineItem.getCallbackData());

                JSONObject props = new JSONObject();
                props.put("nwad", lineItem.getNetworkAdUnitId());
                if (adapter instanceof FeedAdapter) {
                    props.put("fdadc", String.valueOf(((FeedAdapter) adapter).getLoadedFeedListCount()));
                }
                paramJson.put("props", props);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        EventReporter.reportEvent(paramJson);
    }

    @Nullable
    public T getReadyAdapter() {
        return mMediator != null ? mMediator.getReadyAdapter() : null;
    }

    //根据Adapter获得LineItem
    public ILineItem getReadyLineItem() {
        T adapter = getReadyAdapter();
        return adapter != null ? adapter.getLineItem() : null;
    }

    @Nullable
    public List<T> getReadyAdapterList() {
        return mMediator != null ? mMediator.getReadyAdapterList() : null;
    }

    // return List<Adapter> or Null
    public List<AdAdapter> getReadyAdAdapterList() {
        // Null when there is no mediator or the mediator returns null. Otherwise the ready
        // adapters are copied into a new list typed as the base adapter class.
        List<T> adapterList = getReadyAdapterList();
        if (null != adapterList) {
            return new ArrayList<AdAdapter>(adapterList);
        }
        return null;
    }

    @Nullable
    List<T> getAdapterList() {
        return mMediator != null ? mMediator.getAdapterList() : null;
    }

    /**
     * Blocks future loadAd() calls, drops the queued retry, config refresh and mediator start,
     * ignores a config request still under way and destroys the mediator.
     */
    public void destroy() {
        mIsDestroyed = true;
        // Setting the flag first makes fetch callbacks already under way return early. The null
        // token removes every queued message and runnable, including listener callbacks posted
        // from other threads.
        mHandler.removeCallbacksAndMessages(null);
        if (mMediator != null) {
            mMediator.destroy();
        }
    }

    void runOnUiThread(final Runnable task) {
        // On the main thread the task runs right away, before this method returns. From any other
        // thread it is posted and runs later.
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            task.run();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            });
        }
    }

    protected abstract AdType getAdType();

    SecondaryLineItem getSecondaryLineItem(LineItem lineItem) {
        // Null before a mediator exists or when no adapter was made for the line item.
        if (mMediator != null) {
            T adapter = mMediator.getAdapter(lineItem);
            if (adapter != null) {
                return adapter.getSecondaryLineItem();
            }
        }

        return null;
    }

    ILineItem generateCallbackLineItem(LineItem lineItem) {
        // Builds the line item handed to new-API listeners, with the adapter's secondary line item
        // when it has one.
        return CallbackLineItemBuilder.newBuilder()
                .setLineItem(lineItem)
                .setSecondaryLineItem(getSecondaryLineItem(lineItem))
                .build();
    }

    @Override
    public void onAdLoaded(final String lineItemKey) {
        // Tracked on the calling thread before the switch to the main thread, and timed from the
        // last loadAd().
        TorneRelAdsTracker.getInstance().trackAdUnitLoaded(mAdUnit, mAdUnit.findLineItem(lineItemKey), System.currentTimeMillis() - mStartLoadTime);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // The subclass hook runs first, in its own try block, so a failing hook does
                    // not stop the listener call.
                    onAdLoaded(); //child action
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (mAdListener != null) {
                        // Old-API listeners get no line item. New-API listeners get one built from
                        // the key.
                        mAdListener.onAdLoaded();
                    } else if (mNewAdListener != null) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemKey);
                        mNewAdListener.onAdLoaded(generateCallbackLineItem(lineItem));
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 子类可重写
     */
    protected void onAdLoaded() {
    }

    @Override
    public void onAdShown(final String lineItemKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The hook and the listener each run in their own try block, so an error in
                    // one does not stop the other.
                    onAdShown(); //child action
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }

                try {
                    if (mAdListener != null) {
                        mAdListener.onAdShown();
                    } else if (mNewAdListener != null) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemKey);
                        mNewAdListener.onAdShown(generateCallbackLineItem(lineItem));
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 子类可重写
     */
    protected void onAdShown() {
    }

    @Override
    public void onAdClicked(final String lineItemKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // No subclass hook here, unlike load and show; only the listener is told.
                    if (mAdListener != null) {
                        mAdListener.onAdClicked();
                    } else if (mNewAdListener != null) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemKey);
                        mNewAdListener.onAdClicked(generateCallbackLineItem(lineItem));
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAdClosed(final String lineItemKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdListener != null) {
                        mAdListener.onAdClosed();
                    } else if (mNewAdListener != null) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemKey);
                        mNewAdListener.onAdClosed(generateCallbackLineItem(lineItem));
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
        // Tracked immediately on the calling thread, so when the callback comes from another
        // thread this may run before the listener.
        TorneRelAdsTracker.getInstance().trackAdUnitClosed(mAdUnit);
    }


    @Override
    public void onAdFailedToLoad(final String lineItemKey, final AdError error) {
        LogUtil.e(TAG, "***** Notify AdUnit Failed To Load ***** Error is:\n" + error);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The line item key is not used here. The subclass hook gets the error first,
                    // and then the listener, old or new, gets the same AdError.
                    onAdFailedToLoad(error);
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }

                try {
                    if (mAdListener != null) {
                        mAdListener.onAdFailedToLoad(error);
                    } else if (mNewAdListener != null) {
                        mNewAdListener.onAdFailedToLoad(error);
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
