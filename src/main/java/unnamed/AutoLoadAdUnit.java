package unnamed;

import com.tornerel.ads.core.api.model.LoadMode;
import com.tornerel.ads.core.api.requestfilter.LineItemFilter;

/**
 * Auto load: a waterfall that loads again by itself as soon as a shown ad is closed, so an ad is
 * kept ready in the background.
 */
public class AutoLoadAdUnit<T extends AdAdapter> extends BaseAdUnit<T> {

    public AutoLoadAdUnit(AdUnit adUnit, LineItemFilter lineItemFilter, LoadMode.AutoLoadConfig autoLoadConfig,
                          AdapterProvider adapterFactory) {
        super(adUnit, lineItemFilter, adapterFactory);
    }

    @Override
    protected void onAdClosed() {
        // start runs later through post, not inside the close callback, so the next load begins
        // after the close has been handled.
        post(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }
}
