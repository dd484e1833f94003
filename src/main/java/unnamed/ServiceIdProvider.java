package unnamed;

import android.content.Context;

public class ServiceIdProvider extends IdProvider {

    private String cachedId = null;

    public ServiceIdProvider(Context context) {
        this.cachedId = create(context).getId();
    }

    @Override
    public String getId() {
        return cachedId;
    }
}
