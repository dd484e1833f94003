package com.tornerel.ads.mediation.networkconfig;

/**
 * Told of the app downloads that GDT ads start.
 */
public abstract class GDTAppDownloadListener {
}
