/*
 * Wraps a single url, the form each entry of the tracker lists takes.
 */
package com.nath.ads.core.data.model;

public final class Tracker {

    public String url;
}
