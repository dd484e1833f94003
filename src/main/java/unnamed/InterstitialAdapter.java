/*
 * Interstitial adapter: innerShow passes the activity to the subclass's show, and the listener
 * marks the adapter consumed when the ad closes, then forwards the close.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.listener.InterstitialAdListener;
import com.tornerel.ads.core.api.model.ILineItem;

/**
 * Interstitial adapter: routes the network's callbacks to the mediator.
 */
public abstract class InterstitialAdapter extends BaseAdAdapter {

    public InterstitialAdapter(Context context, ILineItem lineItem) {
        super(context, lineItem);
        mAdListener = new Listener();
    }

    protected abstract void show(Context context);

    public void innerShow(Activity activity) {
        show(activity);
    }

    private class Listener extends ForwardingListener implements InterstitialAdListener {
        @Override
        public void onAdClosed() {
            // Marked consumed before forwarding, so whatever handles the close already sees this
            // adapter as used.
            setConsumed();
            super.onAdClosed();
        }
    }
}
