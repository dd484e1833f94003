package unnamed;

import android.text.TextUtils;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.api.model.IAdUnit;
import com.tornerel.ads.core.api.model.LoadMode;
import com.tornerel.ads.core.api.requestfilter.LineItemFilter;
import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.api.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * An ad unit's configuration from the config server ("v3/ska/medc"): its format, load mode and
 * line items, plus the request id of the load that uses it.
 */
public class AdUnit implements IAdUnit {
    private String id;
    private String name = "";
    private AdType adType;
    private int statusCode;
    private LoadMode loadMode = new LoadMode(LoadMode.Mode.WATERFALL, false, null);
    private String callbackData = "";
    private String abTest = "";
    private String abTestId = "";
    private Segment segment;
    private BannerAdSize bannerAdSize;
    private RewardedVideoAd.RewardItem rewardItem;
    private boolean useAdUnitRewardItem;
    private final List<LineItem> lineItems = new ArrayList<>();
    private String requestId;
    private int feedCount;

    /**
     * A short form of the id for log tags.
     */
    public static String getShortId(String adUnitId) {
        // Ids of 8 characters or fewer are returned whole; a null id throws.
        return adUnitId.length() > 8 ? adUnitId.substring(0, 8) : adUnitId;
    }

    /**
     * An ad unit with no configuration yet, which loads nothing.
     */
    public static AdUnit create(String adUnitId, AdType adType) {
        // Keeps the defaults: waterfall load mode, status 0 and no line items, so hasLineItem is
        // false for it.
        AdUnit adUnit = new AdUnit();
        adUnit.id = adUnitId;
        adUnit.adType = adType;
        return adUnit;
    }

    /**
     * Reads the server's configuration of an ad unit; null when there is none or its format is
     * unknown.
     */
    public static AdUnit parse(String tag, String adUnitId, JSONObject json) {
        if (json == null) {
            return null;
        }
        // A missing ad_type reads as 0 and goes through AdType.fromType like any other value.
        AdType adType = AdType.fromType(json.optInt("ad_type"));
        if (adType == null) {
            LogUtil.e(tag, "AdUnit " + adUnitId + " has an unknown ad_type: " + json.optInt("ad_type"));
            return null;
        }
        AdUnit adUnit = create(adUnitId, adType);
        adUnit.name = json.optString("name");
        adUnit.statusCode = json.optInt("status");
        adUnit.callbackData = json.optString("cb");
        adUnit.abTest = json.optString("abt");
        adUnit.abTestId = json.optString("abtest_id");
        adUnit.segment = Segment.Builder().setId(json.optInt("seg")).build();
        JSONObject loadMode = json.optJSONObject("load_mode");
        if (loadMode != null) {
            // A missing mode means WATERFALL and a missing cache_first means false; a mode naming
            // no LoadMode.Mode constant makes valueOf throw. The auto-load config is always a new
            // default, whatever the json holds.
            adUnit.loadMode = new LoadMode(LoadMode.Mode.valueOf(loadMode.optString("mode", "WATERFALL")),
                    loadMode.optBoolean("cache_first"), new LoadMode.AutoLoadConfig());
        }
        String bannerSize = json.optString("banner_size");
        if (!TextUtils.isEmpty(bannerSize)) {
            // Likewise valueOf throws for a size name BannerAdSize does not have; a missing or
            // empty banner_size leaves the size null.
            adUnit.bannerAdSize = BannerAdSize.valueOf(bannerSize);
        }
        JSONObject reward = json.optJSONObject("reward");
        if (reward != null) {
            adUnit.rewardItem = new RewardedVideoAd.RewardItem(reward.optString("label"), reward.optInt("amount"));
            // A missing amount reads as 0, and a missing override as false.
            adUnit.useAdUnitRewardItem = reward.optBoolean("override");
        }
        JSONArray lineItems = json.optJSONArray("line_items");
        for (int i = 0; lineItems != null && i < lineItems.length(); i++) {
            // Line items keep the server's order here; an entry that is not an object passes null
            // to LineItem.parse.
            adUnit.lineItems.add(LineItem.parse(adUnit, lineItems.optJSONObject(i)));
        }
        return adUnit;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public AdType getAdType() {
        return adType;
    }

    /**
     * 1 when the ad unit is active on the server.
     */
    public int getStatusCode() {
        return statusCode;
    }

    public LoadMode getLoadMode() {
        return loadMode;
    }

    public String getCallbackData() {
        return callbackData;
    }

    public String getAbTest() {
        return abTest;
    }

    public String getAbTestId() {
        return abTestId;
    }

    @Override
    public Segment getSegment() {
        return segment;
    }

    public BannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public void setFeedCount(int feedCount) {
        this.feedCount = feedCount;
    }

    public int getFeedCount() {
        return feedCount;
    }

    /**
     * Whether the ad unit's own reward replaces the one the network reports.
     */
    public boolean useAdUnitRewardItem() {
        return useAdUnitRewardItem;
    }

    public RewardedVideoAd.RewardItem getRewardItem() {
        return rewardItem;
    }

    public void generateRequestId() {
        // Each call replaces the request id with a new random UUID.
        requestId = UUID.randomUUID().toString();
    }

    public String getAdRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * The live list, not a copy: changes by the caller change this ad unit's line items.
     */
    public List<LineItem> getLineItems() {
        return lineItems;
    }

    /**
     * Whether an active ad unit has a line item that the filter (if any) lets through.
     */
    public boolean hasLineItem(LineItemFilter filter) {
        // Only status 1 counts as active; an inactive unit reports no line item even when it has
        // some.
        if (statusCode != 1) {
            return false;
        }
        for (LineItem lineItem : lineItems) {
            // A null filter accepts every line item, so any one line item is enough.
            if (filter == null || filter.accept(lineItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The line item with this id (the key the adapters' callbacks carry), or null.
     */
    public LineItem findLineItem(String lineItemId) {
        for (LineItem lineItem : lineItems) {
            // The first match wins if ids repeat; a null lineItemId matches nothing.
            if (lineItem.getLineItemId().equals(lineItemId)) {
                return lineItem;
            }
        }
        return null;
    }
}
