// Stand-in for the GeckoX download pipeline's step listener (Pangle preload module): every callback
// does nothing until overridden.
package unnamed;

public class TaskListener {

    public <T> void onStart(DownloadTask<T> task, TaskInfo info) {
    }

    public <T> void onSuccess(DownloadTask<T> task, TaskInfo info) {
    }

    public <T> void onFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
    }

    public <T> void onChainSuccess(DownloadTask<T> task, TaskInfo info) {
    }

    public <T> void onChainFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
    }
}
