// Stand-in for a step of the GeckoX download pipeline (Pangle preload module): the download-success step, a class key only.
package unnamed;

class DownloadSuccessEvent {
}
