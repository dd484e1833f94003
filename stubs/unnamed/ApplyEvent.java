// Stand-in for a step of the GeckoX download pipeline (Pangle preload module): the apply step, a class key only.
package unnamed;

class ApplyEvent {
}
