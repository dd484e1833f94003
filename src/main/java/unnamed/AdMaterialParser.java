/*
 * Turns an ad's creative into an AdMaterial in one of two ways. If the inline material has a
 * title, its fields are copied across. Otherwise, if it has a material URL, MaterialFetcher
 * fetches the material and AdMaterial.fromResponse converts it. The two static list helpers
 * flatten tracker objects into URL strings for that conversion.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.nath.ads.core.data.model.MaterialResponse;
import com.nath.ads.core.data.model.ProgressTracker;
import com.nath.ads.core.data.model.Tracker;
import com.nath.ads.data.model.InlineMaterial;
import com.nath.ads.data.model.ad.AdInfo;

import java.util.ArrayList;
import java.util.List;

public final class AdMaterialParser {

  /**
   * Build {@link AdMaterial} for {@link AdInfo}.
   *
   * @param context context
   * @param info the ad info
   * @return the material
   */
  public static AdMaterial buildMaterial(Context context, AdInfo info) {
    // A null ad gives null. An ad whose material has neither a title nor a URL also reaches the
    // final return as null.
    if (info == null) {
      return null;
    }
    AdMaterial mn = null;
    InlineMaterial material = info.creative.material;
    // A non-empty title picks the inline path even when materialUrl is also set.
    if (!TextUtils.isEmpty(material.title)) {
      // inline
      mn = new AdMaterial();
      mn.title = material.title;
      mn.subtitle = material.subtitle;
      mn.description = material.description;
      mn.iconUrl = material.iconUrl;
      mn.rating = material.rating;
      // Lists are assigned by reference, so the material and the AdMaterial share the same list
      // objects.
      mn.imageUrls = material.imageUrls;
      mn.progressTrackers = material.progressTrackers;
      mn.impressionTrackers = material.impressionTrackers;
      mn.endCardUrls = material.endCardUrls;
      mn.startTrackers = material.startTrackers;
      mn.pauseTrackers = material.pauseTrackers;
      mn.resumeTrackers = material.resumeTrackers;
      mn.completeTrackers = material.completeTrackers;
      mn.skipTrackers = material.skipTrackers;
      mn.muteTrackers = material.muteTrackers;
      mn.unmuteTrackers = material.unmuteTrackers;
      mn.clickUrls = material.clickUrls;
      mn.deeplinkUrls = material.deeplinkUrls;
      mn.many = material.many;

      mn.materialType = 1;

    } else if (!TextUtils.isEmpty(material.materialUrl)) {
      // outline
      MaterialResponse materialResponse =
              new MaterialFetcher(material.materialUrl, context).fetch(material.materialUrl, new ArrayList<>());
      // The fetched response is converted right away, and materialType 2 marks where it came from.
      mn = AdMaterial.fromResponse(materialResponse);
      mn.materialType = 2;
    }
    return mn;
  }

  /**
   * Produces one URL per tracker, in input order. A null list throws NullPointerException.
   */
  public static ArrayList<String> extractTexts(List<Tracker> trackerItems) {
    ArrayList<String> trackers = new ArrayList<>();
    for (Tracker tracker : trackerItems) {
      trackers.add(tracker.url);
    }
    return trackers;
  }

  /**
   * Uses exact float comparison. For example, an item stored as 0.5f matches a progress of 0.50f,
   * but 0.49f does not.
   */
  public static ArrayList<String> filterByProgress(List<ProgressTracker> trackerItems, float progress) {
    ArrayList<String> trackers = new ArrayList<>();
    for (ProgressTracker item : trackerItems) {
      if (item.progress == progress) {
        trackers.add(item.url);
      }
    }
    return trackers;
  }

}
