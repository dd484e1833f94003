package com.tornerel.ads.core.api.listener.newapi.base;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;

/**
 * New-API ad callbacks; each names the line item that fired it.
 */
public interface BaseAdListener {

    void onAdLoaded(ILineItem lineItem);

    /**
     * The only callback without a line item; the error itself may carry the ad unit.
     */
    void onAdFailedToLoad(AdError adError);

    void onAdShown(ILineItem lineItem);

    void onAdClicked(ILineItem lineItem);

    void onAdClosed(ILineItem lineItem);
}
