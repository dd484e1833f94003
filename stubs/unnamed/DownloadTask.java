// Stand-in for the GeckoX download pipeline's task (Pangle preload module): holds the data that
// the steps put under a tag class.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DownloadTask<T> {

    private final Map<Class<?>, Object> data = new HashMap<>();

    public synchronized void putData(Class<?> tag, Object value) {
        data.put(tag, value);
    }

    @SuppressWarnings("unchecked")
    public synchronized <R> R getData(Class<?> tag) {
        return (R) data.get(tag);
    }
}
