// Stand-in for a step of the GeckoX download pipeline (Pangle preload module): the cleanup step, a class key only.
package unnamed;

class CleanupEvent {
}
