/*
 * Drives a banner ad unit on top of BaseAd. createAdapter turns each line item into a banner
 * adapter or an error, and onAdLoaded puts the ready adapter's view into the container given at
 * construction. createAdapter checks the ad type first, then the impression cap, then the
 * impression pace. Only after all three pass does it ask AdapterFactory for an adapter, which must
 * be a CustomBanner to be used.
 */
package com.tornerel.ads.core.internal.adcore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ViewUtil;
import com.tornerel.ads.core.custom.CustomBanner;

import unnamed.AdAdapter;
import unnamed.AdapterFactory;
import unnamed.AdapterProvider;
import unnamed.BannerAdapter;
import unnamed.BaseAd;
import unnamed.ImpController;
import unnamed.LineItem;

/**
 * Banner ad unit manager: a loaded banner's view goes into the container the banner view gives.
 */
public class BannerAdCore extends BaseAd<BannerAdapter> {

    /**
     * The container holds one banner at a time, because each load clears it before adding the new
     * view.
     */
    private final ViewGroup mContainer;

    public BannerAdCore(Context context, ViewGroup container) {
        super(context);
        mContainer = container;
    }

    @Override
    protected AdType getAdType() {
        return AdType.Banner;
    }

    @NonNull
    @Override
    protected AdapterProvider.AdapterResult createAdapter(LineItem lineItem) {
        // Each branch below sets exactly one of error or adapter, and the result is returned in
        // every case.
        AdapterProvider.AdapterResult result = new AdapterProvider.AdapterResult<>();
        // The ad type is checked before the cap and pace, so a non-banner line item reports
        // INVALID_REQUEST even when it is also capped.
        if (lineItem.getAdType() != AdType.Banner) {
            result.error = AdError.INVALID_REQUEST().appendError("LineItem AdType[" + lineItem.getAdType().getName() + "] Can't Be Used In Banner");
        } else if (ImpController.getInstance().isImpCapReached(lineItem)) {
            result.error = AdError.OVER_IMP_CAP().appendError(lineItem.getImpCapConfig().toString());
        } else if (ImpController.getInstance().isInImpPace(lineItem)) {
            result.error = AdError.IN_IMP_PACE().appendError(lineItem.getImpPaceConfig().toString());
        } else {
            AdAdapter adapter = AdapterFactory.createAdapter(mContext, lineItem);
            // A null adapter fails instanceof and falls to the else branch with "Create Adapter
            // Failed"; a non-null adapter of another kind reports "Is Not Banner".
            if (adapter instanceof CustomBanner) {
                result.adapter = adapter;
                ((CustomBanner) adapter).setNetworkConfigs(mNetworkConfigs);
                ((CustomBanner) adapter).setAdConfig(mAdConfig);
            } else {
                result.error = AdError.INVALID_REQUEST().appendError("LineItem[" + lineItem.getName() + "]"
                        + (adapter != null ? " Is Not Banner" : " Create Adapter Failed"));
            }
        }
        return result;
    }

    /**
     * The loaded banner replaces the one in the container.
     */
    @Override
    protected void onAdLoaded() {
        BannerAdapter adapter = getReadyAdapter();
        View view = adapter != null ? adapter.innerGetAdView() : null;
        if (view != null) {
            LogUtil.d(TAG, "Add Banner View");
            // The view is detached from any earlier parent first, since Android throws if a view
            // that already has a parent is added to another ViewGroup.
            ViewUtil.removeFromParent(view);
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }
}
