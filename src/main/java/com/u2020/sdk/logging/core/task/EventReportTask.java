package com.u2020.sdk.logging.core.task;

import com.u2020.sdk.logging.core.EventDispatcher;
import com.u2020.sdk.logging.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports one action (EventDispatcher.onAction / onIntervalAction) to /sdk/event.
 */
public class EventReportTask implements Runnable {
    private final JSONObject event;

    /**
     * @param event {"name", "time", "interval", "data"} as EventDispatcher builds it
     */
    public EventReportTask(JSONObject event) {
        this.event = event;
    }

    @Override
    public void run() {
        try {
            JSONObject body = EventDispatcher.commonParams();
            body.put("event", event);
            HttpPoster.post("/sdk/event", body);
        } catch (JSONException e) {
            LogUtil.warn("EventReportTask failed", e);
        }
    }
}
