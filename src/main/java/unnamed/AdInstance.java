package unnamed;

import org.json.JSONObject;

/**
 * Tracking snapshot of one shown network ad: its material, its network and the line item, app and
 * device it was shown with.
 */
public class AdInstance {
    public int networkId;
    public AdMaterial material;
    /**
     * Holds the li, nw, nwad, ad and sc keys built by buildLineItemInfo.
     */
    public JSONObject lineItemInfo;
    public JSONObject appInfo;
    public JSONObject deviceInfo;

    public AdMaterial getMaterial() {
        return material;
    }
}
