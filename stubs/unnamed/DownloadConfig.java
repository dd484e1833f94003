// Stand-in for the GeckoX download pipeline's config (Pangle preload module): the host's context.
package unnamed;

import android.content.Context;

public class DownloadConfig {

    private final Context context;

    public DownloadConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
