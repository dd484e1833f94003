package unnamed;

import com.tornerel.ads.core.api.requestfilter.LineItemFilter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Waterfall: line items load one at a time by priority until one loads. An ad still ready from an
 * earlier load is reported at once.
 */
public class BaseAdUnit<T extends AdAdapter> extends AdMediator<T> {

    public BaseAdUnit(AdUnit adUnit, LineItemFilter lineItemFilter, AdapterProvider adapterFactory) {
        super(adUnit, lineItemFilter, adapterFactory);
    }

    @Override
    protected void rank(List<LineItem> lineItems) {
        // Ascending, so lower priority numbers load first; equal priorities keep their order, as
        // Collections.sort is stable.
        Collections.sort(lineItems, new Comparator<LineItem>() {
            @Override
            public int compare(LineItem l1, LineItem l2) {
                return Integer.compare(l1.getPriority(), l2.getPriority());
            }
        });
    }

    @Override
    protected boolean isLoadedResult() {
        return getReadyAdapter() != null;
    }

    @Override
    protected void loadNext() {
        // Only one line item loads at a time; nothing starts while one is in flight.
        if (getLoadingCount() > 0) {
            return;
        }
        for (LineItem lineItem : mLineItems) {
            // The first untried line item in list order loads; when all are tried, nothing loads.
            if (!isTried(lineItem)) {
                load(lineItem);
                return;
            }
        }
    }
}
