package com.tornerel.ads.mediation.networkconfig;

/**
 * Told of the app downloads that KuaiShou ads start; override what you need.
 */
public abstract class KuaiShouAppDownloadListener {
    /**
     * Every callback does nothing by default, so a subclass may leave any of them unimplemented.
     */
    public void onIdle() {
    }

    public void onDownloadStarted() {
    }

    public void onProgressUpdate(int progress) {
    }

    public void onDownloadFinished() {
    }

    public void onInstalled() {
    }
}
