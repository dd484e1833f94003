/*
 * Builds TaskListener objects that turn callbacks from a package update pipeline into per-channel
 * statistics. Each listener reads the Pair<Uri, UpdatePackage> that the task stores under
 * FullPackageTag or PatchPackageTag. It then looks up the ChannelStat for the task's id and the
 * package's channel in StatsRegistry, and writes a success flag, an uptime stamp and, on failure,
 * the exception message. Several stages write the same fields, so the last callback to run decides
 * their value. The log listener passes the whole registry for a task id to StatisticsReporter when
 * a chain ends or a step fails.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel;

/**
 * Every factory here is static and returns a new anonymous listener each call; the only state a
 * listener captures is its config or context argument, and all recorded data goes into the shared
 * StatsRegistry.
 */
class ListenerFactory {
    /**
     * Records nothing itself: on chain success, on step failure and on chain failure it passes the
     * config and the task id's registry to StatisticsReporter.report.
     */
    static TaskListener createLogListener(DownloadConfig config) {
        return new TaskListener() {
            @Override
            public <T> void onChainSuccess(DownloadTask<T> task, TaskInfo info) {
                // In every override in this class, the base implementation runs before any
                // statistics work.
                super.onChainSuccess(task, info);
                // getInstance creates an empty registry when the id is unseen, so report always
                // receives a non-null registry, possibly with no channels yet.
                StatisticsReporter.report(config,
                        StatsRegistry.getInstance(info.getId()));
            }

            @Override
            public <T> void onFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onFailure(task, info, e);
                // Both onFailure and onChainFailure report, so a failure that triggers both
                // callbacks leads to two reports for the same id.
                StatisticsReporter.report(config,
                        StatsRegistry.getInstance(info.getId()));
            }

            @Override
            public <T> void onChainFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onChainFailure(task, info, e);
                // The chain failure report carries whatever the stage listeners have written into
                // the registry for this id so far.
                StatisticsReporter.report(config,
                        StatsRegistry.getInstance(info.getId()));
            }
        };
    }

    /**
     * Tracks the full package download. The start callback stamps the URL, network type, ids and
     * names, and success or failure closes it with an end stamp; the context is used only to read
     * the network type.
     */
    static TaskListener createDownloadListener(Context context) {
        return new TaskListener() {
            @Override
            public <T> void onStart(DownloadTask<T> task, TaskInfo info) {
                super.onStart(task, info);
                // The task must carry data under FullPackageTag; if getData returns null, reading
                // pair.second throws NullPointerException before anything is recorded.
                Pair<Uri, UpdatePackage> pair = task.getData(FullPackageTag.class);
                // ChannelStat entries are keyed first by task id, then by channel name, so
                // packages sharing a channel under one id write into the same record.
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.fullUrl = pair.first.toString();
                // Network type is read when the download starts, not when it ends.
                channelStat.networkType = NetworkUtils.getNetworkType(context);
                // Start and end stamps both use uptimeMillis, which excludes deep sleep; a start
                // of 1000 and an end of 4500 span 3500 ms.
                channelStat.fullDownloadStartTime = SystemClock.uptimeMillis();
                channelStat.fullPackageId = pair.second.getFullPackage().getId();
                channelStat.channel = pair.second.getChannel();
                // TextUtils.isEmpty is true for null and for an empty string, so an empty access
                // key or group name leaves any value already on the record in place.
                if (!TextUtils.isEmpty(pair.second.getAccessKey())) {
                    channelStat.accessKey = pair.second.getAccessKey();
                }
                if (!TextUtils.isEmpty(pair.second.getGroupName())) {
                    channelStat.groupName = pair.second.getGroupName();
                }
            }

            @Override
            public <T> void onSuccess(DownloadTask<T> task, TaskInfo info) {
                super.onSuccess(task, info);
                Pair<Uri, UpdatePackage> pair = task.getData(FullPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                // Only the flag and the end stamp change; the URL, ids and start stamp written by
                // onStart stay as they were.
                channelStat.fullDownloadSuccess = true;
                channelStat.fullDownloadEndTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onFailure(task, info, e);
                Pair<Uri, UpdatePackage> pair = task.getData(FullPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                // The URL is read again at failure time and paired with the message, so each
                // record names the address that failed.
                String currentUrl = pair.first.toString();
                channelStat.fullDownloadSuccess = false;
                channelStat.fullDownloadEndTime = SystemClock.uptimeMillis();
                // Records are appended, not replaced, so every onFailure call adds one entry;
                // e.getMessage() may be null and is passed on as it is.
                channelStat.fullDownloadFailRecords.add(
                        new StatisticModel.PackageStatisticModel.DownloadFailRecords(currentUrl,
                                e.getMessage()));
            }
        };
    }

    /**
     * Mirrors the full download listener for the patch: it reads data under PatchPackageTag and
     * fills the patch fields, and it does not copy the access key or group name.
     */
    static TaskListener createPatchDownloadListener(Context context) {
        return new TaskListener() {

            @Override
            public <T> void onStart(DownloadTask<T> task, TaskInfo info) {
                super.onStart(task, info);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.patchUrl = pair.first.toString();
                // The network type is read again at patch start, overwriting any value the full
                // download start stored for this channel.
                channelStat.networkType = NetworkUtils.getNetworkType(context);
                channelStat.patchDownloadStartTime = SystemClock.uptimeMillis();
                // getPatch() and getFullPackage() must both be non-null here, or the start
                // callback throws before the channel is set.
                channelStat.patchId = pair.second.getPatch().getId();
                // The full download listener's onStart also writes fullPackageId, so whichever
                // start runs last on a channel sets it.
                channelStat.fullPackageId = pair.second.getFullPackage().getId();
                channelStat.channel = pair.second.getChannel();
            }

            @Override
            public <T> void onSuccess(DownloadTask<T> task, TaskInfo info) {
                super.onSuccess(task, info);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.patchDownloadSuccess = true;
                channelStat.patchDownloadEndTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onFailure(task, info, e);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                String currentUrl = pair.first.toString();
                channelStat.patchDownloadSuccess = false;
                channelStat.patchDownloadEndTime = SystemClock.uptimeMillis();
                // Patch failures go to their own list, separate from the full package failure
                // records.
                channelStat.patchDownloadFailRecords.add(
                        new StatisticModel.PackageStatisticModel.DownloadFailRecords(currentUrl,
                                e.getMessage()));
            }
        };
    }

    /**
     * Reads data under PatchPackageTag. Success sets only verifySuccess, while failure also stamps
     * the time and keeps the exception message in verifyError.
     */
    static TaskListener createVerifyListener() {
        return new TaskListener() {
            @Override
            public <T> void onSuccess(DownloadTask<T> task, TaskInfo info) {
                super.onSuccess(task, info);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                // Success does not stamp verifyTime, so verifyTime holds either a failure's time
                // or whatever value it had before.
                StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel()).verifySuccess = true;
            }

            @Override
            public <T> void onFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onFailure(task, info, e);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.verifySuccess = false;
                channelStat.verifyTime = SystemClock.uptimeMillis();
                channelStat.verifyError = e.getMessage();
            }
        };
    }

    /**
     * Both outcomes write unzipApplySuccess, and failure writes unzipApplyError; the apply
     * listener writes both fields too, and only unzipTime belongs to this stage alone.
     */
    static TaskListener createUnzipListener() {
        return new TaskListener() {
            @Override
            public <T> void onSuccess(DownloadTask<T> task, TaskInfo info) {
                super.onSuccess(task, info);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.unzipApplySuccess = true;
                // unzipTime is set on both outcomes, so it marks the end of the stage whatever the
                // result.
                channelStat.unzipTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onFailure(task, info, e);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.unzipApplySuccess = false;
                channelStat.unzipTime = SystemClock.uptimeMillis();
                channelStat.unzipApplyError = e.getMessage();
            }
        };
    }

    /**
     * Shares the unzipApplySuccess flag and unzipApplyError with the unzip listener but stamps
     * applyTime, so once both stages have run the flag reflects whichever callback came last; for
     * example, unzip success followed by apply failure leaves it false.
     */
    static TaskListener createApplyListener() {
        return new TaskListener() {
            @Override
            public <T> void onSuccess(DownloadTask<T> task, TaskInfo info) {
                super.onSuccess(task, info);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.unzipApplySuccess = true;
                channelStat.applyTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onFailure(task, info, e);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.unzipApplySuccess = false;
                channelStat.applyTime = SystemClock.uptimeMillis();
                channelStat.unzipApplyError = e.getMessage();
            }
        };
    }

    /**
     * Reads data under FullPackageTag and records the media outcome, time and error; with no start
     * callback, mediaTime marks only completion.
     */
    static TaskListener createMediaListener() {
        return new TaskListener() {
            @Override
            public <T> void onSuccess(DownloadTask<T> task, TaskInfo info) {
                super.onSuccess(task, info);
                Pair<Uri, UpdatePackage> pair = task.getData(FullPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.mediaSuccess = true;
                channelStat.mediaTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onFailure(task, info, e);
                Pair<Uri, UpdatePackage> pair = task.getData(FullPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.mediaSuccess = false;
                channelStat.mediaTime = SystemClock.uptimeMillis();
                channelStat.mediaError = e.getMessage();
            }
        };
    }

    /**
     * Same shape as the media listener, applied to the meta fields, which the recovery listener
     * also writes.
     */
    static TaskListener createMetaListener() {
        return new TaskListener() {
            @Override
            public <T> void onSuccess(DownloadTask<T> task, TaskInfo info) {
                super.onSuccess(task, info);
                Pair<Uri, UpdatePackage> pair = task.getData(FullPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.metaSuccess = true;
                channelStat.metaTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onFailure(task, info, e);
                Pair<Uri, UpdatePackage> pair = task.getData(FullPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.metaSuccess = false;
                channelStat.metaTime = SystemClock.uptimeMillis();
                channelStat.metaError = e.getMessage();
            }
        };
    }

    /**
     * Records the patch apply outcome under PatchPackageTag; the cleanup listener writes the same
     * three patchApply fields, so the later of the two wins.
     */
    static TaskListener createPatchApplyListener() {
        return new TaskListener() {
            @Override
            public <T> void onSuccess(DownloadTask<T> task, TaskInfo info) {
                super.onSuccess(task, info);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.patchApplySuccess = true;
                channelStat.patchApplyTime = SystemClock.uptimeMillis();
            }

            @Override
            public <T> void onFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onFailure(task, info, e);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.patchApplySuccess = false;
                channelStat.patchApplyError = e.getMessage();
                channelStat.patchApplyTime = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Overrides only failure, chain failure and chain success, and all three write the meta
     * fields; a single step's success changes nothing, so metaSuccess becomes true only when the
     * whole chain succeeds.
     */
    static TaskListener createRecoveryListener() {
        return new TaskListener() {
            @Override
            public <T> void onFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onFailure(task, info, e);
                Pair<Uri, UpdatePackage> pair = task.getData(FullPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.metaSuccess = false;
                channelStat.metaTime = SystemClock.uptimeMillis();
                // onChainFailure below repeats these writes, so if both callbacks fire, the later
                // stamp and message remain.
                channelStat.metaError = e.getMessage();
            }

            @Override
            public <T> void onChainFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onChainFailure(task, info, e);
                Pair<Uri, UpdatePackage> pair = task.getData(FullPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.metaSuccess = false;
                channelStat.metaTime = SystemClock.uptimeMillis();
                channelStat.metaError = e.getMessage();
            }

            @Override
            public <T> void onChainSuccess(DownloadTask<T> task, TaskInfo info) {
                super.onChainSuccess(task, info);
                Pair<Uri, UpdatePackage> pair = task.getData(FullPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.metaSuccess = true;
                channelStat.metaTime = SystemClock.uptimeMillis();
            }
        };
    }

    /**
     * Writes the patchApply fields from failure, chain failure and chain success, overlapping with
     * the patch apply listener.
     */
    static TaskListener createCleanupListener() {
        return new TaskListener() {
            @Override
            public <T> void onSuccess(DownloadTask<T> task, TaskInfo info) {
                // Only the base behaviour runs here; success is recorded once the whole chain
                // succeeds, in onChainSuccess.
                super.onSuccess(task, info);
            }

            @Override
            public <T> void onFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onFailure(task, info, e);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.patchApplySuccess = false;
                channelStat.patchApplyTime = SystemClock.uptimeMillis();
                channelStat.patchApplyError = e.getMessage();
            }

            @Override
            public <T> void onChainFailure(DownloadTask<T> task, TaskInfo info, Throwable e) {
                super.onChainFailure(task, info, e);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                channelStat.patchApplySuccess = false;
                channelStat.patchApplyTime = SystemClock.uptimeMillis();
                channelStat.patchApplyError = e.getMessage();
            }

            @Override
            public <T> void onChainSuccess(DownloadTask<T> task, TaskInfo info) {
                super.onChainSuccess(task, info);
                Pair<Uri, UpdatePackage> pair = task.getData(PatchPackageTag.class);
                ChannelStat channelStat = StatsRegistry.getInstance(info.getId())
                        .getChannelStat(pair.second.getChannel());
                // Chain success sets the flag to true even if a step failure set it to false
                // earlier, while patchApplyError keeps its old message.
                channelStat.patchApplySuccess = true;
                channelStat.patchApplyTime = SystemClock.uptimeMillis();
            }
        };
    }
}
