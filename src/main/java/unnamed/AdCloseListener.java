package unnamed;

/**
 * Splash skip events. Adapters report a skip through onAdSkipped.
 */
public interface AdCloseListener {

    /**
     * When the mediator forwards a skip, lineItemKey is the adapter's line item id.
     */
    void onAdSkipped(String lineItemKey);
}
