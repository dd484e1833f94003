/*
 * Callback for when a line item's video is skipped.
 */
package unnamed;

public interface VideoSkipListener {

    void onVideoSkipped(String lineItemKey);
}
