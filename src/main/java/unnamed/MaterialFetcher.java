/*
 * Turns a creative's JSON into a MaterialResponse. fetch hands the url to HttpClient, and its
 * callback runs parse on the body. parse fills the text fields, images and progress trackers, then
 * uses trackers for each list of url objects. An HTTP failure or a parse failure becomes one line
 * in the caller's errors list and leaves the result null. The constructor keeps nothing, so fetch
 * depends only on its own arguments.
 */
package unnamed;

import android.content.Context;

import com.nath.ads.core.data.model.MaterialImage;
import com.nath.ads.core.data.model.MaterialResponse;
import com.nath.ads.core.data.model.ProgressTracker;
import com.nath.ads.core.data.model.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a creative from its material url and parses it; the call blocks, so run it off the main thread.
 */
public final class MaterialFetcher {

    /** The creative's url and context, as the caller hands them; fetch takes the url it fetches. */
    public MaterialFetcher(String url, Context context) {
    }

    /**
     * @param errors gets a line for each failure
     * @return the creative, or null when it could not be fetched or parsed
     */
    public MaterialResponse fetch(String url, final List<String> errors) {
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals; its slot is how onSuccess hands back the parsed creative.
        final MaterialResponse[] result = new MaterialResponse[1];
        HttpClient.request(url, null, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    result[0] = parse(new JSONObject(body));
                } catch (Exception e) {
                    // Malformed JSON lands here as one line and the result stays null. So does a
                    // non-object entry in any array, because optJSONObject then gives null.
                    errors.add(e.toString());
                }
            }

            @Override
            public void onFail(int code) {
                errors.add("http " + code);
            }
        });
        // This is read as soon as request returns, so it holds the creative only when onSuccess
        // has already run; after onFail or a parse error it is null.
        return result[0];
    }

    private static MaterialResponse parse(JSONObject json) {
        MaterialResponse response = new MaterialResponse();
        response.name = json.optString("name");
        response.landingUrl = json.optString("landing_url");
        response.title = json.optString("title");
        response.description = json.optString("description");
        response.images = new ArrayList<>();
        JSONArray images = json.optJSONArray("images");
        // A missing or non-array key gives null and leaves an empty list, never a null one. The
        // same holds for every list filled below.
        for (int i = 0; images != null && i < images.length(); i++) {
            MaterialImage image = new MaterialImage();
            // A missing type reads as 0 and a missing url as an empty string.
            image.type = images.optJSONObject(i).optInt("type");
            image.url = images.optJSONObject(i).optString("url");
            response.images.add(image);
        }
        response.progressTrackers = new ArrayList<>();
        JSONArray progress = json.optJSONArray("progress_trackers");
        for (int i = 0; progress != null && i < progress.length(); i++) {
            ProgressTracker tracker = new ProgressTracker();
            // A missing progress becomes NaN from optDouble, and the cast keeps it NaN.
            tracker.progress = (float) progress.optJSONObject(i).optDouble("progress");
            tracker.url = progress.optJSONObject(i).optString("url");
            response.progressTrackers.add(tracker);
        }
        response.startTrackers = trackers(json, "start_trackers");
        response.pauseTrackers = trackers(json, "pause_trackers");
        response.resumeTrackers = trackers(json, "resume_trackers");
        response.completeTrackers = trackers(json, "complete_trackers");
        response.clickUrls = trackers(json, "click_urls");
        // Feedback and close reasons are read in the same url-only shape as the trackers.
        response.feedbackReasons = trackers(json, "feedback_reasons");
        response.closeReasons = trackers(json, "close_reasons");
        return response;
    }

    private static List<Tracker> trackers(JSONObject json, String key) {
        List<Tracker> trackers = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            Tracker tracker = new Tracker();
            tracker.url = array.optJSONObject(i).optString("url");
            trackers.add(tracker);
        }
        return trackers;
    }
}
