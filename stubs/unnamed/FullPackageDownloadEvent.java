// Stand-in for a step of the GeckoX download pipeline (Pangle preload module): the full-package-download step, a class key only.
package unnamed;

class FullPackageDownloadEvent {
}
