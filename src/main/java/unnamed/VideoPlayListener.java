/*
 * Callbacks for when a line item's video starts and when it completes.
 */
package unnamed;

public interface VideoPlayListener {

    void onVideoStarted(String lineItemKey);

    void onVideoCompleted(String lineItemKey);
}
