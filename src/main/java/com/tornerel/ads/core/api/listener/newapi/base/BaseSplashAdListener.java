/*
 * Adds a skip callback naming the line item to BaseAdListener.
 */
package com.tornerel.ads.core.api.listener.newapi.base;

import com.tornerel.ads.core.api.model.ILineItem;

public interface BaseSplashAdListener extends BaseAdListener {

    void onAdSkipped(ILineItem lineItem);
}
