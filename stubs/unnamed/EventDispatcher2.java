// Stand-in for the GeckoX download pipeline's event dispatcher (Pangle preload module): keeps the
// listeners added for each step class; the pipeline reports a step to the listeners of its class.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher2 {

    private final Map<Class<?>, List<TaskListener>> listeners = new HashMap<>();

    public synchronized void addListener(Class<?> stepClass, TaskListener listener) {
        List<TaskListener> list = listeners.get(stepClass);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(stepClass, list);
        }
        list.add(listener);
    }

    public synchronized List<TaskListener> getListeners(Class<?> stepClass) {
        List<TaskListener> list = listeners.get(stepClass);
        return list == null ? new ArrayList<TaskListener>() : new ArrayList<>(list);
    }
}
