package com.u2020.sdk.logging.core.task;

import org.json.JSONObject;

/**
 * Reports one action (EventDispatcher.onAction / onIntervalAction) to /sdk/event.
 */
public class EventReportTask implements Runnable {
    private final JSONObject event;

    /**
     * @param event the common params with the event under "event", as EventDispatcher took
     *              them at the call
     */
    public EventReportTask(JSONObject event) {
        this.event = event;
    }

    @Override
    public void run() {
        HttpPoster.post("/sdk/event", event);
    }
}
