package unnamed;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.model.ILineItem;

/**
 * Banner adapter: routes the network's callbacks to the mediator and hands the banner's view.
 */
public abstract class BannerAdapter extends BaseAdAdapter {

    public BannerAdapter(Context context, ILineItem lineItem) {
        super(context, lineItem);
        // Events reach mInnerAdListener, so setInnerAdListener must run before the network reports
        // anything.
        mAdListener = new ForwardingListener();
    }

    protected abstract View getAdView();

    /**
     * The banner's view, or null when the network fails to give one.
     */
    public View innerGetAdView() {
        try {
            return getAdView();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }
}
