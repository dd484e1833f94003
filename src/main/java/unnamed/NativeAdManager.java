/*
 * Builds native ad adapters for the line items of an ad unit and hands the loaded ad back as a
 * View. Only one of three layout kinds is kept at a time: each setter clears the other two and
 * logs an error when it does, so at most one layout field is non-null when createAdapter passes
 * all three to a new adapter together with the network and ad configs. getAdView and
 * getAdViewWithLayout take the ready adapter when there is one and remember it, then fall back to
 * the remembered adapter on later calls.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.tornerel.ads.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomNative;

/**
 * 广告管理类
 */
@Deprecated
public class NativeAdManager extends BaseAd<NativeAdapter> {

    private NativeAdLayout nativeAdLayout;
    private INativeAdLayoutPolicy layoutPolicy;
    private MultiStyleNativeAdLayout multiStyleLayout;
    /**
     * Adapter last handed out; lets a later view request still build a view when getReadyAdapter
     * gives null.
     */
    private NativeAdapter lastAdapter;

    public NativeAdManager(Context context) {
        super(context);
    }

    @Override
    protected AdType getAdType() {
        return AdType.Native;
    }

    public void setNativeAdLayout(NativeAdLayout nativeAdLayout) {
        // Clearing the other layout kinds keeps them exclusive; the error log is the only sign
        // that an earlier setting was dropped.
        if (layoutPolicy != null) {
            layoutPolicy = null;
            LogUtil.e(TAG, "NativeAdLayout Will Override NativeAdLayoutPolicy");
        }
        if (multiStyleLayout != null) {
            multiStyleLayout = null;
            LogUtil.e(TAG, "NativeAdLayout Will Override MultiStyleNativeAdLayout");
        }
        this.nativeAdLayout = nativeAdLayout;
    }

    public void setLayoutPolicy(INativeAdLayoutPolicy layoutPolicy) {
        if (nativeAdLayout != null) {
            nativeAdLayout = null;
            LogUtil.e(TAG, "NativeAdLayoutPolicy Will Override NativeAdLayout");
        }
        if (multiStyleLayout != null) {
            multiStyleLayout = null;
            LogUtil.e(TAG, "NativeAdLayoutPolicy Will Override MultiStyleNativeAdLayout");
        }
        this.layoutPolicy = layoutPolicy;
    }

    public void setMultiStyleLayout(MultiStyleNativeAdLayout multiStyleLayout) {
        if (nativeAdLayout != null) {
            nativeAdLayout = null;
            LogUtil.e(TAG, "MultiStyleNativeAdLayout Will Override NativeAdLayout");
        }
        if (layoutPolicy != null) {
            layoutPolicy = null;
            LogUtil.e(TAG, "MultiStyleNativeAdLayout Will Override NativeAdLayoutPolicy");
        }
        this.multiStyleLayout = multiStyleLayout;
    }

    @Override
    void setMediatorListener(AdMediator<NativeAdapter> adMediator) {
        // Registers this manager as the mediator's listener, so adapter events come back to it.
        adMediator.setListener(this);
    }

    @NonNull
    @Override
    protected AdapterProvider.AdapterResult createAdapter(LineItem lineItem) {
        AdapterProvider.AdapterResult adapterResult = new AdapterProvider.AdapterResult<>();
        // Checks run in order: ad type, impression cap, impression pace, then adapter creation;
        // the first failure sets error and returns without an adapter.
        if (lineItem.getAdType() == AdType.Native) {
            if (ImpController.getInstance().isImpCapReached(lineItem)) {
                adapterResult.error = AdError.OVER_IMP_CAP().appendError(lineItem.getImpCapConfig().toString());
                return adapterResult;
            }
            if (ImpController.getInstance().isInImpPace(lineItem)) {
                adapterResult.error = AdError.IN_IMP_PACE().appendError(lineItem.getImpPaceConfig().toString());
                return adapterResult;
            }
            AdAdapter adapter = AdapterFactory.createAdapter(mContext, lineItem);
            if (adapter instanceof CustomNative) {
                adapterResult.adapter = adapter;
                CustomNative ad = (CustomNative) adapter;
                // All three layout fields go to the adapter's overloads; since the setters keep
                // them exclusive, at most one of them is non-null.
                ad.setNativeAdLayout(nativeAdLayout);
                ad.setNativeAdLayout(layoutPolicy);
                ad.setNativeAdLayout(multiStyleLayout);
                ad.setNetworkConfigs(mNetworkConfigs);
                ad.setAdConfig(mAdConfig);
            } else {
                // A null from the factory gives "LineItem[name] Create Adapter Failed"; an adapter
                // of another kind gives "LineItem[name] Is Not Native".
                adapterResult.error = AdError.INVALID_REQUEST().appendError("LineItem[" + lineItem.getName() + "]"
                        + (adapter != null ? " Is Not Native" : " Create Adapter Failed"));
            }
        } else {
            adapterResult.error = AdError.INVALID_REQUEST().appendError(
                    "LineItem AdType[" + lineItem.getAdType().getName() + "] Can't Be Used In Native");
        }
        return adapterResult;
    }

    /**
     * 返回 AdView，可展示给用户
     */
    public View getAdView() {
        return getAdView(this.mContext);
    }

    /**
     * 返回 AdView，可展示给用户
     *
     * @param activity Your Activity.
     */
    public View getAdView(Context activity) {
        // A null context falls back to the manager's own context.
        if (activity == null) {
            activity = this.mContext;
        }
        NativeAdapter adapter = this.getReadyAdapter();
        if (adapter != null) {
            // Remembering the adapter lets a later call made when no adapter is ready still return
            // a view from this one.
            this.lastAdapter = adapter;
            return this.lastAdapter.innerGetAdView(activity);
        }

        if (this.lastAdapter != null) {
            return this.lastAdapter.innerGetAdView(activity);
        }

        // Reached only when no adapter has ever been ready on this manager.
        return null;
    }

    public View getAdViewWithLayout(NativeAdLayout nativeAdLayout) {
        return getAdViewWithLayout(this.mContext, nativeAdLayout);
    }

    /**
     * Same flow as getAdView, but the layout given here is passed with the context to the adapter
     * for this view.
     */
    public View getAdViewWithLayout(Context activity, NativeAdLayout nativeAdLayout) {
        if (activity == null) {
            activity = this.mContext;
        }
        NativeAdapter adapter = getReadyAdapter();
        if (adapter != null) {
            this.lastAdapter = adapter;
            return this.lastAdapter.innerGetAdView(activity, nativeAdLayout);
        }

        if (this.lastAdapter != null) {
            return this.lastAdapter.innerGetAdView(activity, nativeAdLayout);
        }

        return null;
    }
}
