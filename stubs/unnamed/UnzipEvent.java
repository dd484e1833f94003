// Stand-in for a step of the GeckoX download pipeline (Pangle preload module): the unzip step, a class key only.
package unnamed;

class UnzipEvent {
}
