package unnamed;

/**
 * Splash skip events. Adapters report a skip through onAdClosed2.
 */
public interface AdCloseListener {

    void onAdSkipped(String lineItemKey);

    default void onAdClosed2(String lineItemKey) {
        onAdSkipped(lineItemKey);
    }
}
