/*
 * A mutable holder passed to EventCallback.onEvent; until the setters run, the id is 0 and the
 * JSON is null.
 */
package com.tornerel.ads.core.api.tracker.custom;

import org.json.JSONObject;

/**
 * One mediation event: its id and its JSON.
 */
public class EventData {
    private JSONObject event;
    private int eventId;

    public JSONObject getEvent() {
        return event;
    }

    public void setEvent(JSONObject event) {
        this.event = event;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
