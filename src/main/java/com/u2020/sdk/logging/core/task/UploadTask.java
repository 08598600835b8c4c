package com.u2020.sdk.logging.core.task;

import org.json.JSONObject;

/**
 * Reports one conversion (EventDispatcher.notifyEvent: start, register, login, game action,
 * checkout, purchase) to /sdk/upload.
 */
public class UploadTask implements Runnable {
    private final JSONObject event;

    /**
     * @param event the common params with the event under "event", as EventDispatcher took
     *              them at the call
     */
    public UploadTask(JSONObject event) {
        this.event = event;
    }

    @Override
    public void run() {
        HttpPoster.post("/sdk/upload", event);
    }
}
