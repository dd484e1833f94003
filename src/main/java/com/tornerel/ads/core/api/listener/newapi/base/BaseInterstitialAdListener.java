/*
 * Adds video start and completion callbacks, each naming the line item, to BaseAdListener.
 */
package com.tornerel.ads.core.api.listener.newapi.base;

import com.tornerel.ads.core.api.model.ILineItem;

public interface BaseInterstitialAdListener extends BaseAdListener {

    void onVideoStarted(ILineItem lineItem);

    void onVideoCompleted(ILineItem lineItem);
}
