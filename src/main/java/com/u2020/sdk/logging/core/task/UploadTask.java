package com.u2020.sdk.logging.core.task;

import com.u2020.sdk.logging.core.EventDispatcher;
import com.u2020.sdk.logging.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports one conversion (EventDispatcher.notifyEvent: start, register, login, game action,
 * checkout, purchase) to /sdk/upload.
 */
public class UploadTask implements Runnable {
    private final JSONObject event;

    /**
     * @param event {"name", "time", "data"} as EventDispatcher builds it
     */
    public UploadTask(JSONObject event) {
        this.event = event;
    }

    @Override
    public void run() {
        try {
            JSONObject body = EventDispatcher.commonParams();
            body.put("event", event);
            HttpPoster.post("/sdk/upload", body);
        } catch (JSONException e) {
            LogUtil.warn("UploadTask failed", e);
        }
    }
}
