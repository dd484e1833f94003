package unnamed;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.SecondaryLineItem;

/**
 * One line item's network ad, as the mediator loads and the ad managers show it.
 */
public interface AdAdapter {

    ILineItem getLineItem();

    SecondaryLineItem getSecondaryLineItem();

    String getMediationVersion();

    String getNetworkSdkVersion();

    /**
     * The mediator's listener; each adapter reports its load and show events to it.
     */
    void setInnerAdListener(InnerAdListener innerAdListener);

    /**
     * Starts the network load. The result arrives through the listener set by setInnerAdListener,
     * and it may arrive before this call returns.
     */
    void innerLoadAd();

    boolean isReady();

    void destroy();
}
