// Stand-in for the GeckoX statistics uploader (Pangle preload module): logs each channel's record
// of a finished task instead of sending it.
package unnamed;

import com.tornerel.ads.core.api.utils.LogUtil;

class StatisticsReporter {

    static void report(DownloadConfig config, StatsRegistry registry) {
        for (ChannelStat stat : registry.getChannelStats()) {
            LogUtil.d("StatisticsReporter", stat.channel + " full=" + stat.fullDownloadSuccess
                    + " patch=" + stat.patchDownloadSuccess + " meta=" + stat.metaSuccess);
        }
    }
}
