/*
 * Callbacks for an ad unit's load, load failure, click, show and close events, each given the unit
 * id.
 */
package unnamed;

import com.tornerel.ads.core.api.listener.AdError;

public interface InnerAdListener {

    void onAdLoaded(String unitId);

    void onAdFailedToLoad(String unitId, AdError adError);

    void onAdClicked(String unitId);

    void onAdShown(String unitId);

    void onAdClosed(String unitId);
}
