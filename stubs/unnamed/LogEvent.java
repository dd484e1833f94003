// Stand-in for a step of the GeckoX download pipeline (Pangle preload module): the log step, a class key only.
package unnamed;

class LogEvent {
}
