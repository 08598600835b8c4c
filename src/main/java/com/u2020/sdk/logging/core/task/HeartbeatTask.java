package com.u2020.sdk.logging.core.task;

import com.u2020.sdk.logging.callback.ResponseListener;
import com.u2020.sdk.logging.core.EventDispatcher;
import com.u2020.sdk.logging.model.HeartbeatState;
import com.u2020.sdk.logging.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one heartbeat to /sdk/heartbeat and hands the reply text to the listener. Without a
 * reply (a failure or a non-200 status) the listener is not called.
 */
public class HeartbeatTask implements Runnable {
    private final HeartbeatState state;
    private final ResponseListener listener;

    public HeartbeatTask(HeartbeatState state, ResponseListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            JSONObject body = EventDispatcher.commonParams();
            body.put("sign", state.getSign());
            body.put("session_start_time", state.getSessionStartTime());
            body.put("heartbeat_time", state.getHeartbeatTime());
            body.put("interval", state.getInterval());
            String reply = HttpPoster.post("/sdk/heartbeat", body);
            if (reply != null && listener != null) {
                listener.onResponse(reply);
            }
        } catch (JSONException e) {
            LogUtil.warn("HeartbeatTask failed", e);
        }
    }
}
