package com.tornerel.ads.mediation.networkconfig;

/**
 * Told of the app downloads that Pangle ads start; override what you need.
 */
public abstract class TikTokAppDownloadListener {
    /**
     * Every callback does nothing by default. The paused, resumed, failed and finished calls pass
     * the download's progress value.
     */
    public void onDownloadStarted() {
    }

    public void onDownloadPaused(long processValue) {
    }

    public void onDownloadResumed(long processValue) {
    }

    public void onDownloadFailed(long processValue) {
    }

    public void onDownloadFinished(long processValue) {
    }

    public void onInstalled() {
    }
}
