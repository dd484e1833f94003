// Stand-in for GeckoX's statistic model (Pangle preload module): the record of one failed download.
package com.bykv.vk.openvk.preload.geckox.statistic.model;

public class StatisticModel {

    public static class PackageStatisticModel {

        public static class DownloadFailRecords {

            public final String url;
            public final String msg;

            public DownloadFailRecords(String url, String msg) {
                this.url = url;
                this.msg = msg;
            }
        }
    }
}
