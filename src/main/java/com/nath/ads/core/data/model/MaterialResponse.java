/*
 * Holds one creative's fields and has no logic: its texts and landing url, its images, and
 * separate tracker lists for progress, start, pause, resume, completion, clicks, feedback and
 * closing.
 */
package com.nath.ads.core.data.model;

import java.util.List;

/**
 * A creative fetched from its material url.
 */
public final class MaterialResponse {

    public String name;
    public String landingUrl;
    public String title;
    public String description;
    public List<MaterialImage> images;
    public List<ProgressTracker> progressTrackers;
    public List<Tracker> startTrackers;
    public List<Tracker> pauseTrackers;
    public List<Tracker> resumeTrackers;
    public List<Tracker> completeTrackers;
    public List<Tracker> clickUrls;
    public List<Tracker> feedbackReasons;
    public List<Tracker> closeReasons;
}
