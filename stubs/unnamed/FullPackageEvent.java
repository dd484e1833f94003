// Stand-in for a step of the GeckoX download pipeline (Pangle preload module): the full-package step, a class key only.
package unnamed;

class FullPackageEvent {
}
