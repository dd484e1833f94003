/*
 * Holds, as public mutable fields, what the download steps of one task recorded for one channel.
 * It covers the full package and patch downloads with their failure records, then the verify,
 * unzip and apply, patch apply, media and meta steps. Each step has a success flag, its
 * uptimeMillis stamps and an error text.
 */
package unnamed;

import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What the download steps of one task recorded for one channel; times are uptimeMillis stamps.
 */
class ChannelStat {
    public String channel;
    public String accessKey;
    public String groupName;
    public int networkType;

    public String fullUrl;
    public long fullPackageId;
    public boolean fullDownloadSuccess;
    public long fullDownloadStartTime;
    public long fullDownloadEndTime;
    /**
     * The list object is fixed when the object is created; callers append records to it rather
     * than replacing it.
     */
    public final List<StatisticModel.PackageStatisticModel.DownloadFailRecords> fullDownloadFailRecords =
            new ArrayList<>();

    public String patchUrl;
    public long patchId;
    public boolean patchDownloadSuccess;
    public long patchDownloadStartTime;
    public long patchDownloadEndTime;
    /**
     * Same rule as the full-download list: append to it, never replace it.
     */
    public final List<StatisticModel.PackageStatisticModel.DownloadFailRecords> patchDownloadFailRecords =
            new ArrayList<>();

    public boolean verifySuccess;
    public long verifyTime;
    public String verifyError;

    public boolean unzipApplySuccess;
    public long unzipTime;
    public long applyTime;
    public String unzipApplyError;

    public boolean patchApplySuccess;
    public long patchApplyTime;
    public String patchApplyError;

    public boolean mediaSuccess;
    public long mediaTime;
    public String mediaError;

    public boolean metaSuccess;
    public long metaTime;
    public String metaError;
}
