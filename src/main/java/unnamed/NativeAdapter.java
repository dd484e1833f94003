package unnamed;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.model.ILineItem;

/**
 * Native adapter: routes the network's callbacks to the mediator and builds the ad's view, in the
 * given context and layout or in the adapter's own.
 */
public abstract class NativeAdapter extends BaseAdAdapter {

    public NativeAdapter(Context context, ILineItem lineItem) {
        super(context, lineItem);
        // Replaces the base listener, so the network's callbacks reach the mediator through
        // ForwardingListener.
        mAdListener = new ForwardingListener();
    }

    /**
     * A null layout means the layout the ad manager set.
     */
    protected abstract View getAdView(Context context, NativeAdLayout layout);

    /**
     * The shorter forms fill in mContext and a null layout, which means the ad manager's layout.
     */
    public View innerGetAdView() {
        return innerGetAdView(mContext, null);
    }

    public View innerGetAdView(Context context) {
        return innerGetAdView(context, null);
    }

    public View innerGetAdView(NativeAdLayout layout) {
        return innerGetAdView(mContext, layout);
    }

    /**
     * The ad's view, or null when the network fails to give one.
     */
    public View innerGetAdView(Context context, NativeAdLayout layout) {
        // Errors are caught as well, so a failing network SDK yields null rather than crashing the
        // caller.
        try {
            return getAdView(context, layout);
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }
}
