package unnamed;

/**
 * Interstitial video events: when the video starts and when it completes.
 */
public interface AdShowListener {

    /**
     * The mediator calls this with the line item id as lineItemKey.
     */
    void onVideoStarted(String lineItemKey);

    void onVideoCompleted(String lineItemKey);
}
