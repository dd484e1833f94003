package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

import java.util.HashMap;

public class AdapterFactory {

    private static HashMap<String, Class<?>> classCache = new HashMap<String, Class<?>>();

    /**
     * Builds an adapter by reflection through a (Context, ILineItem) constructor. Returns null if
     * the class cannot be loaded or built. It is synchronized, which also guards classCache.
     */
    public static synchronized AdAdapter createAdapter(Context context, LineItem lineItem) {
        AdAdapter adapter = null;
        Class<?> adapterClass = loadAdapterClass(lineItem.getAdapterClassName());
        if (adapterClass != null) {
            try {
                adapter = (AdAdapter) adapterClass.getConstructor(new Class[]{Context.class, ILineItem.class})
                        .newInstance(new Object[]{context, lineItem});
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        return adapter;
    }

    private static Class<?> loadAdapterClass(String className) {
        Class clazz = classCache.get(className);
        if (clazz == null) {
            try {
                // Only classes under com.tornerel.ads are loaded. Any other name gives null and is
                // never cached.
                if (className.startsWith("com.tornerel.ads")) {
                    clazz = Class.forName(className);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            // Failed lookups are not cached, so they are retried on every call.
            if (clazz != null) {
                classCache.put(className, clazz);
            }
        }
        return clazz;
    }
}
