// Stand-in for the GeckoX download pipeline's task info (Pangle preload module): the task id.
package unnamed;

public class TaskInfo {

    private final long id;

    public TaskInfo(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
