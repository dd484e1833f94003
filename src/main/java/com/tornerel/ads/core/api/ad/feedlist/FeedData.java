/*
 * Holds the immutable title and body of a feed ad, set once in the constructor.
 */
package com.tornerel.ads.core.api.ad.feedlist;

/**
 * The content of a feed ad.
 */
public class FeedData {

    private final String title;
    private final String body;

    public FeedData(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
