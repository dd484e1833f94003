// Stand-in for a GeckoX download pipeline tag (Pangle preload module): the key of a task's patch package data.
package unnamed;

class PatchPackageTag {
}
