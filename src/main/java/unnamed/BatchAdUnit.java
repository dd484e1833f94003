package unnamed;

import com.tornerel.ads.core.api.requestfilter.LineItemFilter;

/**
 * Waterfall in batches: the line items of one priority load together; the next priority loads
 * when the whole batch failed.
 */
public class BatchAdUnit<T extends AdAdapter> extends BaseAdUnit<T> {

    public BatchAdUnit(AdUnit adUnit, LineItemFilter lineItemFilter, AdapterProvider adapterFactory) {
        super(adUnit, lineItemFilter, adapterFactory);
    }

    /**
     * As soon as a line item tried in this load is ready.
     */
    @Override
    protected boolean isLoadedResult() {
        for (LineItem lineItem : mLineItems) {
            if (isTried(lineItem) && isReady(lineItem)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void loadNext() {
        // A new batch starts only when every line item of the last one has finished.
        if (getLoadingCount() > 0) {
            return;
        }
        // The batch's priority is set by the first untried line item in list order.
        Integer batch = null;
        for (LineItem lineItem : mLineItems) {
            // batch is an Integer and getPriority an int, so == unboxes and compares the values.
            if (!isTried(lineItem) && (batch == null || batch == lineItem.getPriority())) {
                batch = lineItem.getPriority();
                load(lineItem);
            }
        }
    }
}
