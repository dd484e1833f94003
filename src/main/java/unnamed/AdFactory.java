/*
 * Keeps one ad object per ad unit id in a single shared map and gives typed access to it. Each
 * create method first looks for an object of its own type under the id. It builds a new one from
 * the given Context only when none is found, sets the id on it and stores it back, so repeat calls
 * return the same object. Typed getters return null when the id is absent or holds another type.
 * destroyAd and destroyAll call destroy on stored objects by type, then drop them from the map.
 */
package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.ad.BannerAdView;
import com.tornerel.ads.core.api.ad.InterstitialAd;
import com.tornerel.ads.core.api.ad.MixViewAd;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.ad.SplashAd;
import com.tornerel.ads.core.api.ad.feedlist.FeedList;
import com.tornerel.ads.core.api.ad.mixfull.MixFullScreenAd;
import com.tornerel.ads.core.api.ad.nativead.NativeAd;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.Collection;
import java.util.HashMap;

public class AdFactory {

    private final String TAG = "AdFactory";

    /**
     * Builds the instance lazily, checking the field both outside and inside the class lock so
     * only the first caller allocates. After destroyAll clears the field, the next call builds a
     * new factory with an empty map.
     */
    public static AdFactory getInstance() {
        if (instance == null) {
            synchronized (AdFactory.class) {
                if (instance == null) {
                    instance = new AdFactory();
                }
            }
        }
        return instance;
    }

    private static AdFactory instance;
    /**
     * Keyed by ad unit id; a value may be any of the eight ad types, so every typed read checks
     * the type before casting.
     */
    private HashMap<String, Object> adCache;

    private AdFactory() {
        adCache = new HashMap<String, Object>();
    }

    /**
     * Returns the raw object stored for the id, whatever its type, or null when nothing is stored.
     */
    public Object getCachedAd(String adUnitId) {
        return adCache.get(adUnitId);
    }

    /**
     * A missing id does nothing. An entry whose type matches none of the eight branches is still
     * removed, just without a destroy call.
     */
    public void destroyAd(String adUnitId) {
        Object ad = getCachedAd(adUnitId);
        if (ad != null) {
            if (ad instanceof BannerAdView) {
                ((BannerAdView) ad).destroy();
            } else if (ad instanceof NativeAd) {
                ((NativeAd) ad).destroy();
            } else if (ad instanceof InterstitialAd) {
                ((InterstitialAd) ad).destroy();
            } else if (ad instanceof RewardedVideoAd) {
                ((RewardedVideoAd) ad).destroy();
            } else if (ad instanceof MixViewAd) {
                ((MixViewAd) ad).destroy();
            } else if (ad instanceof MixFullScreenAd) {
                ((MixFullScreenAd) ad).destroy();
            } else if (ad instanceof SplashAd) {
                ((SplashAd) ad).destroy();
            } else if (ad instanceof FeedList) {
                ((FeedList) ad).destroy();
            }
            adCache.remove(adUnitId);
        }
    }

    public void destroyAll() {
        // Clearing the static field first means getInstance builds a fresh factory next time; code
        // still holding this object keeps working with the map emptied below.
        instance = null;
        // values() is a live view of the map, so it is walked fully before clear empties it.
        Collection<Object> ads = adCache.values();
        if (!ads.isEmpty()) {
            for (Object ad : ads) {
                if (ad instanceof BannerAdView) {
                    ((BannerAdView) ad).destroy();
                } else if (ad instanceof NativeAd) {
                    ((NativeAd) ad).destroy();
                } else if (ad instanceof InterstitialAd) {
                    ((InterstitialAd) ad).destroy();
                } else if (ad instanceof RewardedVideoAd) {
                    ((RewardedVideoAd) ad).destroy();
                } else if (ad instanceof MixViewAd) {
                    ((MixViewAd) ad).destroy();
                } else if (ad instanceof MixFullScreenAd) {
                    ((MixFullScreenAd) ad).destroy();
                } else if (ad instanceof SplashAd) {
                    ((SplashAd) ad).destroy();
                } else if (ad instanceof FeedList) {
                    ((FeedList) ad).destroy();
                }
            }
        }
        adCache.clear();
    }

    /**
     * Example: createBannerAd(ctx, "u1") twice returns the same BannerAdView, and the second
     * Context is ignored. If "u1" held a NativeAd, getBannerAd gives null, a new banner is built,
     * and put replaces the native ad's map entry.
     */
    public BannerAdView createBannerAd(Context context, String adUnitId) {
        BannerAdView ad = getBannerAd(adUnitId);
        if (ad == null) {
            LogUtil.d(TAG, "createBannerAd: " + adUnitId);
            ad = new BannerAdView(context);
        }
        // Runs on both paths, so a newly built object carries its id before it is cached.
        ad.setAdUnitId(adUnitId);
        adCache.put(adUnitId, ad);
        return ad;
    }

    /**
     * Both a present key with a null value and a value of another type end in null.
     */
    public BannerAdView getBannerAd(String adUnitId) {
        if (adCache.containsKey(adUnitId)) {
            Object ad = adCache.get(adUnitId);
            if (ad instanceof BannerAdView) return (BannerAdView) ad;
        }
        return null;
    }

    public NativeAd createNativeAd(Context context, String adUnitId) {
        NativeAd ad = getNativeAd(adUnitId);
        if (ad == null) {
            LogUtil.d(TAG, "createNativeAd: " + adUnitId);
            ad = new NativeAd(context);
        }
        ad.setAdUnitId(adUnitId);
        adCache.put(adUnitId, ad);
        return ad;
    }

    public NativeAd getNativeAd(String adUnitId) {
        if (adCache.containsKey(adUnitId)) {
            Object ad = adCache.get(adUnitId);
            if (ad instanceof NativeAd) return (NativeAd) ad;
        }
        return null;
    }

    public InterstitialAd createInterstitialAd(Context context, String adUnitId) {
        InterstitialAd ad = getInterstitialAd(adUnitId);
        if (ad == null) {
            LogUtil.d(TAG, "createInterstitialAd: " + adUnitId);
            ad = new InterstitialAd(context);
        }
        ad.setAdUnitId(adUnitId);
        adCache.put(adUnitId, ad);
        return ad;
    }

    public InterstitialAd getInterstitialAd(String adUnitId) {
        if (adCache.containsKey(adUnitId)) {
            Object ad = adCache.get(adUnitId);
            if (ad instanceof InterstitialAd) return (InterstitialAd) ad;
        }
        return null;
    }

    public RewardedVideoAd createRewardedVideoAd(Context context, String adUnitId) {
        RewardedVideoAd ad = getRewardedVideoAd(adUnitId);
        if (ad == null) {
            LogUtil.d(TAG, "createRewardedVideoAd: " + adUnitId);
            ad = new RewardedVideoAd(context);
        }
        ad.setAdUnitId(adUnitId);
        adCache.put(adUnitId, ad);
        return ad;
    }

    public RewardedVideoAd getRewardedVideoAd(String adUnitId) {
        if (adCache.containsKey(adUnitId)) {
            Object ad = adCache.get(adUnitId);
            if (ad instanceof RewardedVideoAd) return (RewardedVideoAd) ad;
        }
        return null;
    }

    public SplashAd createSplashAd(Context context, String adUnitId) {
        SplashAd ad = getSplashAd(adUnitId);
        if (ad == null) {
            LogUtil.d(TAG, "createSplashAd: " + adUnitId);
            ad = new SplashAd(context);
        }
        ad.setAdUnitId(adUnitId);
        adCache.put(adUnitId, ad);
        return ad;
    }

    public SplashAd getSplashAd(String adUnitId) {
        if (adCache.containsKey(adUnitId)) {
            Object ad = adCache.get(adUnitId);
            if (ad instanceof SplashAd) return (SplashAd) ad;
        }
        return null;
    }

    /**
     * Same steps as the other create methods; all types share one id space, so an id holds at most
     * one ad of any type.
     */
    public FeedList createFeedList(Context context, String adUnitId) {
        FeedList feedList = getFeedList(adUnitId);
        if (feedList == null) {
            LogUtil.d(TAG, "createFeedList: " + adUnitId);
            feedList = new FeedList(context);
        }
        feedList.setAdUnitId(adUnitId);
        adCache.put(adUnitId, feedList);
        return feedList;
    }

    public FeedList getFeedList(String adUnitId) {
        if (adCache.containsKey(adUnitId)) {
            Object ad = adCache.get(adUnitId);
            if (ad instanceof FeedList) return (FeedList) ad;
        }
        return null;
    }

    public MixViewAd createMixViewAd(Context context, String adUnitId) {
        MixViewAd ad = getMixViewAd(adUnitId);
        if (ad == null) {
            LogUtil.d(TAG, "createMixViewAd: " + adUnitId);
            ad = new MixViewAd(context);
        }
        ad.setAdUnitId(adUnitId);
        adCache.put(adUnitId, ad);
        return ad;
    }

    public MixViewAd getMixViewAd(String adUnitId) {
        if (adCache.containsKey(adUnitId)) {
            Object ad = adCache.get(adUnitId);
            if (ad instanceof MixViewAd) return (MixViewAd) ad;
        }
        return null;
    }

    /**
     * Like the others, it returns the cached MixFullScreenAd for the id when present, else a new
     * one.
     */
    public MixFullScreenAd createMixFullScreenAd(Context context, String adUnitId) {
        MixFullScreenAd ad = getMixFullScreenAd(adUnitId);
        if (ad == null) {
            LogUtil.d(TAG, "createMixFullScreenAd: " + adUnitId);
            ad = new MixFullScreenAd(context);
        }
        ad.setAdUnitId(adUnitId);
        adCache.put(adUnitId, ad);
        return ad;
    }

    public MixFullScreenAd getMixFullScreenAd(String adUnitId) {
        if (adCache.containsKey(adUnitId)) {
            Object ad = adCache.get(adUnitId);
            if (ad instanceof MixFullScreenAd) return (MixFullScreenAd) ad;
        }
        return null;
    }
}
