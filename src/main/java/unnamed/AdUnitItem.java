/*
 * Holds one ad unit's name, id and load mode for a debug list row.
 */
package unnamed;

import android.text.TextUtils;

public class AdUnitItem extends ListItem {

    public String adUnitName;
    public String adUnitId;
    public String loadMode;

    public AdUnitItem(String adUnitName, String adUnitId, String loadMode) {
        this.adUnitName = adUnitName;
        this.adUnitId = adUnitId;
        this.loadMode = loadMode;

        // A null or empty name becomes "-".
        if (TextUtils.isEmpty(this.adUnitName)) {
            this.adUnitName = "-";
        }
    }
}
