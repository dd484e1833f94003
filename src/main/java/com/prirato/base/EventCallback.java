package com.prirato.base;

import java.util.HashMap;

/**
 * Receives the events that {@link com.prirato.base.event.IntStat} fans out; registered with
 * {@link PriraTo#setEventCallback(EventCallback)}.
 */
public interface EventCallback {
    /**
     * eventKey names the event; the overloads differ only in payload.
     */
    void onEvent(String eventKey);

    void onEvent(String eventKey, String value);

    void onEvent(String eventKey, HashMap<String, Object> extra);

    void onEventJson(String eventKey, String json);
}
