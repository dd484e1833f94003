// Stand-in for a GeckoX download pipeline tag (Pangle preload module): the key of a task's full package data.
package unnamed;

class FullPackageTag {
}
