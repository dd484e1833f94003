/*
 * Runs interstitial ads through the BaseAd mediation flow. createAdapter vets each line item
 * against its ad type, impression cap and pacing before accepting a CustomInterstitial adapter and
 * handing it the network and ad configs. Showing uses whichever adapter is ready. The mediator's
 * video callbacks are forwarded on the UI thread to the base class's listener fields, with the
 * old-style listener taking precedence.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.InterstitialAdListener;
import com.tornerel.ads.core.api.listener.newapi.base.BaseInterstitialAdListener;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomInterstitial;

public class InterstitialAdManager extends BaseAd<InterstitialAdapter>
        implements AdShowListener {

    public InterstitialAdManager(Context context) {
        super(context);
    }

    @Override
    protected AdType getAdType()  { return AdType.Interstitial; }

    @Override
    void setMediatorListener(AdMediator<InterstitialAdapter> mediator) {
        // Registers this instance so the mediator's callbacks, including the video events below,
        // arrive here.
        mediator.setListener(this);
    }

    /**
     * Same check order as the feed variant: ad type, impression cap, pacing, then adapter type.
     * For example, a line item of another ad type gets INVALID_REQUEST naming that type, and a
     * factory that returns null gets "Create Adapter Failed".
     */
    @NonNull
    @Override
    protected AdapterProvider.AdapterResult createAdapter(LineItem lineItem) {
        AdapterProvider.AdapterResult result = new AdapterProvider.AdapterResult<>();
        if (lineItem.getAdType() == AdType.Interstitial) {
            if (ImpController.getInstance().isImpCapReached(lineItem)) {
                result.error = AdError.OVER_IMP_CAP().appendError(lineItem.getImpCapConfig().toString());
            } else if (ImpController.getInstance().isInImpPace(lineItem)) {
                result.error = AdError.IN_IMP_PACE().appendError(lineItem.getImpPaceConfig().toString());
            } else {
                AdAdapter adapter = AdapterFactory.createAdapter(mContext, lineItem);
                if (adapter instanceof CustomInterstitial) {
                    result.adapter = adapter;
                    ((CustomInterstitial) adapter).setNetworkConfigs(mNetworkConfigs);
                    ((CustomInterstitial) adapter).setAdConfig(mAdConfig);
                } else {
                    result.error = AdError.INVALID_REQUEST().appendError("LineItem[" +
                            lineItem.getName() + "]" +
                            (adapter != null ? " Is Not Interstitial" : " Create Adapter Failed"));
                }
            }
        } else {
            result.error = AdError.INVALID_REQUEST().appendError("LineItem AdType[" +
                    lineItem.getAdType().getName() + "] Can't Be Used In Interstitial");
        }
        return result;
    }
    /**
     * Does nothing when no adapter is ready; it passes a null activity and sets no scene id.
     */
    @Deprecated
    public void show() {
        InterstitialAdapter adapter = getReadyAdapter();
        if (adapter != null) {
            LogUtil.d(TAG, "show");
            adapter.innerShow(null);
        }
    }
    /**
     * The scene id is set before innerShow so the adapter already holds it when showing starts;
     * with no ready adapter, nothing happens.
     */
    public void showWithScene(Activity activity, String sceneId) {
        InterstitialAdapter adapter = getReadyAdapter();
        if (adapter != null) {
            LogUtil.d(TAG, "show");
            adapter.setSceneId(sceneId);
            adapter.innerShow(activity);
        }
    }
    // Reports that the interstitial's video started
    @Override
    public void onVideoStarted(final String lineItemId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A listener of another type, or null, fails the instanceof test and is
                    // skipped, so a plain base listener gets no video callbacks.
                    if (mAdListener instanceof InterstitialAdListener) {
                        ((InterstitialAdListener) mAdListener).onVideoStarted();
                    } else if (mNewAdListener instanceof BaseInterstitialAdListener) {
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        ((BaseInterstitialAdListener) mNewAdListener).onVideoStarted(generateCallbackLineItem(lineItem));
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Reports that the interstitial's video completed
    @Override
    public void onVideoCompleted(final String lineItemId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same dispatch rules as onVideoStarted: runs on the UI thread, swallows listener
                // exceptions, and the old-style listener wins.
                try {
                    if (mAdListener instanceof InterstitialAdListener) {
                        ((InterstitialAdListener) mAdListener).onVideoCompleted();
                    } else if (mNewAdListener instanceof BaseInterstitialAdListener) {
                        // The line item is resolved from its id when the UI thread runs this, as
                        // in onVideoStarted.
                        LineItem lineItem = mAdUnit.findLineItem(lineItemId);
                        ((BaseInterstitialAdListener) mNewAdListener).onVideoCompleted(generateCallbackLineItem(lineItem));
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
