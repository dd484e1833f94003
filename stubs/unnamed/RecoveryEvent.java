// Stand-in for a step of the GeckoX download pipeline (Pangle preload module): the recovery step, a class key only.
package unnamed;

class RecoveryEvent {
}
