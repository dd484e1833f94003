package com.tornerel.ads.core.api.listener.newapi;

import com.tornerel.ads.core.api.listener.newapi.base.BaseAdListener;

/**
 * New-API listener of a banner or native ad.
 */
public interface AdListener extends BaseAdListener {
}
