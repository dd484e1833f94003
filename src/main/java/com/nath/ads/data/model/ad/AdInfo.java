package com.nath.ads.data.model.ad;

import com.nath.ads.data.model.InlineMaterial;

import java.util.ArrayList;

/**
 * One DSP ad: its creative and, for app ads, its download info.
 */
public final class AdInfo {

    public Creative creative;
    /**
     * Null unless set.
     */
    public DownloadInfo downloadInfo;

    public static final class Creative {
        public InlineMaterial material;
    }

    public static final class DownloadInfo {
        public String packageName;
        public String bundleId;
        /**
         * Tracker url lists for download start, download finish and install.
         */
        public ArrayList<String> startTrackers;
        public ArrayList<String> finishTrackers;
        public ArrayList<String> installedTrackers;
    }
}
