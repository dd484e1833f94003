/*
 * Holds one ad's creative: texts, image URLs, tracker URL lists for playback events, and the
 * feedback and close reason lists. fromResponse builds an instance from a fetched
 * MaterialResponse. It keeps only type-0 images and the progress trackers at the three quarter
 * marks. AdMaterialParser either fills an instance field by field from inline material or calls
 * fromResponse. Fields neither path sets keep their Java defaults (null, 0 or 0f).
 */
package unnamed;

import android.text.TextUtils;

import com.nath.ads.core.data.model.MaterialImage;
import com.nath.ads.core.data.model.MaterialResponse;

import java.util.ArrayList;

import org.json.JSONArray;

public final class AdMaterial {

  public String name;
  /**
   * Set by AdMaterialParser: 1 for inline material, 2 for fetched material.
   */
  public int materialType;
  public String landingUrl;
  String iconUrl;
  public String title;
  public String description;
  int rating;
  String subtitle;
  public ArrayList<String> imageUrls;
  public ArrayList<String> impressionTrackers;
  public ArrayList<String> progressTrackers;
  public ArrayList<String> startTrackers;
  ArrayList<String> pauseTrackers;
  ArrayList<String> resumeTrackers;
  ArrayList<String> completeTrackers;
  ArrayList<String> skipTrackers;
  ArrayList<String> muteTrackers;
  ArrayList<String> unmuteTrackers;
  ArrayList<String> clickUrls;
  ArrayList<String> deeplinkUrls;
  public ArrayList<String> endCardUrls;
  ArrayList<String> many;
  public ArrayList<String> feedbackReasons;
  public ArrayList<String> closeReasons;
  // What BannerAdCreator reads from a network ad for tracking.
  String buttonText;
  String targetUrl;
  String videoUrl;
  /** Seconds; -1 when unknown. */
  int videoDuration;
  String appName;
  String appDescription;
  String publisherName;
  /** The eCPM. */
  float price;
  String packageName;
  /** 1 for an app (download) ad, 2 for any other. */
  int interactionType;
  String appScore;
  String source;
  String adId;
  String productName;
  /** Single-key objects with the network's ids. */
  JSONArray extras;

  /**
   * The two reason lists start empty and non-null. Both build paths replace other lists or leave
   * them null.
   */
  AdMaterial() {
    feedbackReasons = new ArrayList<>();
    closeReasons = new ArrayList<>();
  }

  /**
   * Converts a fetched material response into an {@link AdMaterial}.
   *
   * @param material the fetched material
   * @return the converted material
   */
  public static AdMaterial fromResponse(MaterialResponse material) {
    AdMaterial mn = new AdMaterial();
    mn.name = material.name;
    // An empty landing URL is not copied, so the field stays null rather than "".
    if (!TextUtils.isEmpty(material.landingUrl)) {
      mn.landingUrl = material.landingUrl;
    }
    mn.title = material.title;
    mn.description = material.description;

    mn.imageUrls = new ArrayList<>();
    // material.images must be non-null. Images of any type other than 0 are dropped, in their
    // original order.
    for (MaterialImage img : material.images) {
      if (img.type == 0) {
        mn.imageUrls.add(img.url);
      }
    }

    // The trackers at exactly 0.25, 0.50 and 0.75, in that order.
    mn.progressTrackers = AdMaterialParser.filterByProgress(material.progressTrackers, 0.25f);
    // The match uses exact float equality, so a tracker at 0.3f is dropped. The result holds the
    // 0.25 trackers first, then 0.50, then 0.75, with each group in input order.
    mn.progressTrackers.addAll(AdMaterialParser.filterByProgress(material.progressTrackers, 0.50f));
    mn.progressTrackers.addAll(AdMaterialParser.filterByProgress(material.progressTrackers, 0.75f));

    // Each tracker list must be non-null, because extractTexts iterates it directly.
    mn.startTrackers = AdMaterialParser.extractTexts(material.startTrackers);

    mn.pauseTrackers = AdMaterialParser.extractTexts(material.pauseTrackers);

    mn.resumeTrackers = AdMaterialParser.extractTexts(material.resumeTrackers);

    mn.completeTrackers = AdMaterialParser.extractTexts(material.completeTrackers);

    mn.clickUrls = AdMaterialParser.extractTexts(material.clickUrls);

    // These assignments replace the empty lists the constructor created.
    mn.feedbackReasons = AdMaterialParser.extractTexts(material.feedbackReasons);

    mn.closeReasons = AdMaterialParser.extractTexts(material.closeReasons);

    return mn;
  }

  /**
   * The tracked content, for the log.
   */
  @Override
  public String toString() {
    // Only some fields appear here. Tracker lists, reasons, names and the type are left out.
    return "AdMaterial{title=" + title + ", description=" + description + ", buttonText=" + buttonText
        + ", iconUrl=" + iconUrl + ", imageUrls=" + imageUrls + ", targetUrl=" + targetUrl + ", videoUrl=" + videoUrl
        + ", appName=" + appName + ", packageName=" + packageName + ", price=" + price + ", adId=" + adId
        + ", extras=" + extras + "}";
  }
}
