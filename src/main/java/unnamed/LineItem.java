package unnamed;

import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One network ad source of an ad unit, from the config server: the adapter class that loads it,
 * the network's ids for it, its eCPM and priority, and its impression cap and pace.
 */
public class LineItem implements ILineItem {
    private AdUnit adUnit;
    private String id;
    private String name;
    private AdType adType;
    private Network network;
    private String adapterClassName;
    private String networkAdUnitId;
    private String mediation;
    private String callbackData;
    private final Map<String, String> serverExtras = new HashMap<>();
    private double ecpm;
    private int priority;
    private boolean fullScreenVideo;
    private ImpCapConfig impCapConfig;
    private ImpPaceConfig impPaceConfig;
    private String tId;

    static LineItem parse(AdUnit adUnit, JSONObject json) {
        LineItem lineItem = new LineItem();
        lineItem.adUnit = adUnit;
        // optString gives "" for a missing id or name, never null.
        lineItem.id = json.optString("id");
        lineItem.name = json.optString("name");
        // A missing ad_type takes the ad unit's type, so adUnit must not be null here.
        lineItem.adType = AdType.fromType(json.optInt("ad_type", adUnit.getAdType().getType()));
        // A missing nw reads as 0.
        lineItem.network = Network.fromId(json.optInt("nw"));
        lineItem.adapterClassName = json.optString("adapter");
        lineItem.networkAdUnitId = json.optString("nwad");
        lineItem.mediation = json.optString("med");
        lineItem.callbackData = json.optString("cb");
        // A missing ecpm reads as 0.
        lineItem.ecpm = json.optDouble("ecpm", 0);
        lineItem.priority = json.optInt("priority");
        lineItem.fullScreenVideo = json.optBoolean("fullscreen_video");
        JSONObject extras = json.optJSONObject("extras");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Extras are stored as strings; a nested object becomes its JSON text.
                lineItem.serverExtras.put(key, extras.optString(key));
            }
        }
        JSONObject impCap = json.optJSONObject("imp_cap");
        // Without imp_cap the cap has count 0 and an empty period, so it is off.
        lineItem.impCapConfig = new ImpCapConfig(impCap != null ? impCap.optInt("count") : 0,
                impCap != null ? impCap.optString("period") : "");
        // The server gives seconds and the pace is stored in milliseconds, e.g. 30 becomes 30,000;
        // a missing imp_pace gives 0, no pace.
        lineItem.impPaceConfig = new ImpPaceConfig(json.optLong("imp_pace") * 1000);
        return lineItem;
    }

    @Override
    public AdUnit getAdUnit() {
        return adUnit;
    }

    @Override
    public String getLineItemId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getLogInfo() {
        return name + "(" + id + ")";
    }

    @Override
    public AdType getAdType() {
        return adType;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    /**
     * The adapter class (under com.tornerel.ads) that AdapterFactory builds for this line item.
     */
    public String getAdapterClassName() {
        return adapterClassName;
    }

    @Override
    public String getNetworkAdUnitId() {
        return networkAdUnitId;
    }

    public String getMediation() {
        return mediation;
    }

    public String getCallbackData() {
        return callbackData;
    }

    @Override
    public Map<String, String> getServerExtras() {
        // Returns the live map, so changes to it change this line item.
        return serverExtras;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public void updateEcpm(double ecpm) {
        // A later bid can overwrite the eCPM read at parse time.
        this.ecpm = ecpm;
    }

    public String getDisplayEcpm() {
        // Plain double text, e.g. 1.5 becomes "1.5".
        return String.valueOf(ecpm);
    }

    public int getPriority() {
        return priority;
    }

    public boolean isFullScreenVideo() {
        return fullScreenVideo;
    }

    public String getParamsDescription() {
        return serverExtras.toString();
    }

    public ImpCapConfig getImpCapConfig() {
        return impCapConfig;
    }

    public ImpPaceConfig getImpPaceConfig() {
        return impPaceConfig;
    }

    /**
     * The key of this line item's impression count and time.
     */
    public String getImpKey() {
        // Format adUnitId_lineItemId, e.g. "u1_li7".
        return adUnit.getId() + "_" + id;
    }

    /**
     * The version of the network SDK that the line item's adapter loads with; no adapter of this
     * build reports one.
     */
    public String getNetworkSdkVersion() {
        return null;
    }

    /**
     * The version of the line item's adapter; no adapter of this build reports one.
     */
    public String getMediationVersion() {
        return null;
    }

    @Override
    public String getTId() {
        return tId;
    }

    /**
     * tId is not parsed; it stays null until this is called.
     */
    public void setTId(String tId) {
        this.tId = tId;
    }
}
