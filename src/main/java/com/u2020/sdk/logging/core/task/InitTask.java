/*
 * Sends the common parameters plus the current time in seconds as init_time to /sdk/init when run;
 * the reply is ignored and a JSON error is only logged.
 */
package com.u2020.sdk.logging.core.task;

import com.u2020.sdk.logging.core.EventDispatcher;
import com.u2020.sdk.logging.core.time.TimeSource;
import com.u2020.sdk.logging.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the SDK's start to /sdk/init.
 */
public class InitTask implements Runnable {

    @Override
    public void run() {
        try {
            JSONObject body = EventDispatcher.commonParams();
            body.put("init_time", TimeSource.getTimeStamp());
            HttpPoster.post("/sdk/init", body);
        } catch (JSONException e) {
            LogUtil.warn("InitTask failed", e);
        }
    }
}
