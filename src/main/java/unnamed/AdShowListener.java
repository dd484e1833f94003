package unnamed;

/**
 * Interstitial video events: onAdShown2 when the video starts, onAdClicked2 when it completes.
 */
public interface AdShowListener {

    void onAdShown2(String lineItemKey);

    void onAdClicked2(String lineItemKey);
}
