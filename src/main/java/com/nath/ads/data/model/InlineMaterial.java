/*
 * Plain data holder for a creative: its texts, icon, rating and image urls. Each tracking event is
 * kept as its own list of url strings rather than as Tracker objects.
 */
package com.nath.ads.data.model;

import java.util.ArrayList;

/**
 * A creative delivered inside the ad, or only its material url.
 */
public final class InlineMaterial {

    public String title;
    public String subtitle;
    public String description;
    public String iconUrl;
    public String materialUrl;
    public int rating;
    public ArrayList<String> imageUrls;
    public ArrayList<String> progressTrackers;
    public ArrayList<String> impressionTrackers;
    public ArrayList<String> endCardUrls;
    public ArrayList<String> startTrackers;
    public ArrayList<String> pauseTrackers;
    public ArrayList<String> resumeTrackers;
    public ArrayList<String> completeTrackers;
    public ArrayList<String> skipTrackers;
    public ArrayList<String> muteTrackers;
    public ArrayList<String> unmuteTrackers;
    public ArrayList<String> clickUrls;
    public ArrayList<String> deeplinkUrls;
    public ArrayList<String> many;
}
