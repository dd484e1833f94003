package unnamed;

/**
 * Splash skip events. Adapters report a skip through onAdSkipped.
 */
public interface AdSkipListener {

    void onAdSkipped(String lineItemKey);
}
