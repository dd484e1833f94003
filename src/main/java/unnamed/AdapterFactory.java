package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashMap;

public class AdapterFactory {

    private static HashMap<String, Class<?>> classCache = new HashMap<String, Class<?>>();

    /**
     * Builds an adapter by reflection through a constructor that starts with (Context, ILineItem);
     * the network adapters' third argument, their listener, is passed as null, as the adapter
     * routes its events itself. Returns null if the class cannot be loaded or built. It is
     * synchronized, which also guards classCache.
     */
    public static synchronized AdAdapter createAdapter(Context context, LineItem lineItem) {
        AdAdapter adapter = null;
        Class<?> adapterClass = loadAdapterClass(lineItem.getAdapterClassName());
        if (adapterClass != null) {
            try {
                for (Constructor<?> constructor : adapterClass.getDeclaredConstructors()) {
                    Class<?>[] types = constructor.getParameterTypes();
                    if (types.length >= 2 && types[0] == Context.class && types[1] == ILineItem.class) {
                        constructor.setAccessible(true);
                        adapter = (AdAdapter) constructor.newInstance(Arrays.copyOf(new Object[]{context, lineItem}, types.length));
                        break;
                    }
                }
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
