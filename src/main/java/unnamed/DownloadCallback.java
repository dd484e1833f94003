package unnamed;

/**
 * What the SDK's app download reports, step by step.
 */
public interface DownloadCallback {

    /**
     * The package whose download and install these events report.
     */
    String getPackageName();

    void onDownloadStart();

    void onDownloading();

    void onDownloadFinished();

    void onDownloadFailed(String description);

    /** @param description "install_auto" or "install_exist" */
    void onInstallStart(String description);

    void onInstallFinished();

    void onInstallError(String description);

    /** @param deeplinkUrl "dn_open" when the installed app was opened */
    void onDeepLinkOpen(String deeplinkUrl);
}
