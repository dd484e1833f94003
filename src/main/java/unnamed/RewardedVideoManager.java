/*
 * Creates rewarded video adapters for an ad unit's line items, shows the ready one, and relays its
 * video and reward events to the app. Every event callback posts to the UI thread and goes to the
 * legacy mAdListener when one is set, otherwise to mNewAdListener with a callback line item looked
 * up by the line item id. Exceptions and errors thrown inside a callback are caught and printed so
 * they end inside the runnable. onRewarded can swap in the ad unit's reward item and refreshes the
 * line item's tId from the mediator's adapter before reporting.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.listener.newapi.base.BaseRewardedVideoAdListener;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomRewardedVideo;

public class RewardedVideoManager extends BaseAd<RewardedVideoAdapter> implements RewardedVideoListener {

    public RewardedVideoManager(Context context) {
        super(context);
    }

    @Override
    protected AdType getAdType() {
        return AdType.RewardedVideo;
    }

    @Override
    void setMediatorListener(AdMediator<RewardedVideoAdapter> adMediator) {
        // Registers this manager as the mediator's listener, which is how the video and reward
        // events below reach it.
        adMediator.setListener(this);
    }

    @NonNull
    @Override
    protected AdapterProvider.AdapterResult createAdapter(LineItem lineItem) {
        AdapterProvider.AdapterResult adapterResult = new AdapterProvider.AdapterResult<>();
        // Gates run in order: ad type, impression cap, impression pace, then adapter creation; a
        // Native line item here yields "LineItem AdType[name] Can't Be Used In RewardedVideo".
        if (lineItem.getAdType() == AdType.RewardedVideo) {
            if (ImpController.getInstance().isImpCapReached(lineItem)) {
                adapterResult.error = AdError.OVER_IMP_CAP().appendError(lineItem.getImpCapConfig().toString());
                return adapterResult;
            }
            if (ImpController.getInstance().isInImpPace(lineItem)) {
                adapterResult.error = AdError.IN_IMP_PACE().appendError(lineItem.getImpPaceConfig().toString());
                return adapterResult;
            }
            AdAdapter adapter = AdapterFactory.createAdapter(mContext, lineItem);
            // Only CustomRewardedVideo adapters are accepted; they get the network and ad configs,
            // with no layout or container.
            if (adapter instanceof CustomRewardedVideo) {
                adapterResult.adapter = adapter;
                CustomRewardedVideo ad = (CustomRewardedVideo) adapter;
                ad.setNetworkConfigs(mNetworkConfigs);
                ad.setAdConfig(mAdConfig);
            } else {
                // A null from the factory gives "Create Adapter Failed"; an adapter of another
                // kind gives "Is Not RewardedVideo".
                adapterResult.error = AdError.INVALID_REQUEST().appendError("LineItem[" + lineItem.getName() + "]"
                        + (adapter != null ? " Is Not RewardedVideo" : " Create Adapter Failed"));
            }
        } else {
            adapterResult.error = AdError.INVALID_REQUEST().appendError(
                    "LineItem AdType[" + lineItem.getAdType().getName() + "] Can't Be Used In RewardedVideo");
        }
        return adapterResult;
    }

    @Nullable
    public RewardedVideoAd.RewardItem getRewardItem() {
        // Null while mAdUnit is null, so callers must handle a missing reward item.
        return mAdUnit != null ? mAdUnit.getRewardItem() : null;
    }

    /**
     * 展示广告
     */
    @Deprecated
    public void showAd() {
        // Passes null as the activity, unlike showAdInScene; when no adapter is ready nothing
        // happens and nothing is logged.
        RewardedVideoAdapter adapter = getReadyAdapter();
        if (adapter != null) {
            LogUtil.d(TAG, "show");
            adapter.innerShow(null);
        }
    }

    public void showAdInScene(Activity activity, String sceneId) {
        RewardedVideoAdapter adapter = getReadyAdapter();
        if (adapter != null) {
            LogUtil.d(TAG, "show");
            // The scene id is set before innerShow so the adapter already holds it when the show
            // starts.
            adapter.setSceneId(sceneId);
            adapter.innerShow(activity);
        }
    }

    @Override
    public void onVideoStarted(final String lineItemId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only one listener gets each event; a legacy listener, when set, takes
                    // precedence over the new one.
                    if (mAdListener != null) {
                        ((RewardedVideoAdListener) mAdListener).onVideoStarted();
                    } else if (mNewAdListener != null) {
                        // The line item is resolved from the id at event time, so the callback
                        // describes the line item that produced this event.
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        ((BaseRewardedVideoAdListener) mNewAdListener).onVideoStarted(generateCallbackLineItem(lineItem));
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onVideoCompleted(final String lineItemId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdListener != null) {
                        ((RewardedVideoAdListener) mAdListener).onVideoCompleted();
                    } else if (mNewAdListener != null) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        ((BaseRewardedVideoAdListener) mNewAdListener).onVideoCompleted(generateCallbackLineItem(lineItem));
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRewarded(final String lineItemId, final RewardedVideoAd.RewardItem rewardItem) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RewardedVideoAd.RewardItem finalRewardItem = rewardItem;
                    // When the ad unit says to use its own reward item, that item replaces the one
                    // from the network: a network item X with a unit item Y reports Y.
                    if (mAdUnit.useAdUnitRewardItem()) {
                        finalRewardItem = mAdUnit.getRewardItem();
                    }
                    // Logs an empty reward text when the final reward item is null.
                    LogUtil.d(TAG, "onRewarded: " + (finalRewardItem != null ? finalRewardItem.toString() : ""));

                    if (mAdListener != null) {
                        ((RewardedVideoAdListener) mAdListener).onRewarded(finalRewardItem);
                    } else if (mNewAdListener != null) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        // 这里 tId 根据 mediator 再判断一次
                        lineItem.setTId(null);
                        if (mMediator != null) {
                            RewardedVideoAdapter adapter = mMediator.getAdapter(lineItem);
                            if (adapter != null) {
                                lineItem.setTId(adapter.getTId());
                            }
                        }
                        ((BaseRewardedVideoAdListener) mNewAdListener).onRewarded(generateCallbackLineItem(lineItem),
                                finalRewardItem);
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRewardFailed(final String lineItemId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same listener choice as the other events; the failure carries no reward
                    // item.
                    if (mAdListener != null) {
                        ((RewardedVideoAdListener) mAdListener).onRewardFailed();
                    } else if (mNewAdListener != null) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        ((BaseRewardedVideoAdListener) mNewAdListener).onRewardFailed(generateCallbackLineItem(lineItem));
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
