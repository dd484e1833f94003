// Stand-in for a step of the GeckoX download pipeline (Pangle preload module): the full-package-failure step, a class key only.
package unnamed;

class FullPackageFailEvent {
}
