/*
 * Mediation policy that sorts line items by eCPM, highest first, and starts every untried one at
 * once. isLoadedResult then decides from that order whether a result can be reported.
 */
package unnamed;

import com.tornerel.ads.core.api.requestfilter.LineItemFilter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Worth first: all line items load at once; the load is reported when the highest-eCPM line item
 * that has not failed is ready.
 */
public class PriorityAdUnit<T extends AdAdapter> extends AdMediator<T> {

    public PriorityAdUnit(AdUnit adUnit, LineItemFilter lineItemFilter, AdapterProvider adapterFactory) {
        super(adUnit, lineItemFilter, adapterFactory);
    }

    @Override
    protected void rank(List<LineItem> lineItems) {
        Collections.sort(lineItems, new Comparator<LineItem>() {
            @Override
            public int compare(LineItem l1, LineItem l2) {
                // The arguments are reversed to give descending order: eCPMs 2.0 and 5.0 put the
                // 5.0 item first.
                return Double.compare(l2.getEcpm(), l1.getEcpm());
            }
        });
    }

    @Override
    protected boolean isLoadedResult() {
        // Walks in eCPM order. The first ready item gives true, but a still-loading item ahead of
        // it gives false, since a better item may yet finish. Items neither ready nor loading are
        // passed over, so [failed, ready] gives true and [loading, ready] gives false.
        for (LineItem lineItem : mLineItems) {
            if (isReady(lineItem)) {
                return true;
            }
            if (isLoading(lineItem)) {
                return false;
            }
        }
        return false;
    }

    @Override
    protected boolean loadsAfterResult() {
        return true;
    }

    @Override
    protected void loadNext() {
        // Starts every line item not yet tried, not just the next one.
        for (LineItem lineItem : mLineItems) {
            if (!isTried(lineItem)) {
                load(lineItem);
            }
        }
    }
}
