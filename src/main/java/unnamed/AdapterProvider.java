package unnamed;

import androidx.annotation.NonNull;

import com.tornerel.ads.core.api.listener.AdError;

/**
 * Creates the adapter of a line item for the mediator; the ad manager implements it.
 */
public interface AdapterProvider {

    /**
     * Never returns null; when there is no adapter, the result carries the error instead.
     */
    @NonNull
    AdapterResult createAdapter(LineItem lineItem);

    /**
     * Either the adapter or the reason why the line item has none.
     */
    class AdapterResult<T extends AdAdapter> {
        public T adapter;
        public AdError error;
    }
}
