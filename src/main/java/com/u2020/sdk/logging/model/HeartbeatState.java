package com.u2020.sdk.logging.model;

/**
 * One heartbeat session, kept by HeartbeatThread and read by HeartbeatTask. Times are in seconds
 * (TimeSource.Clock.now()); interval is the heartbeat interval in seconds.
 */
public class HeartbeatState {
    private String sign;
    private long sessionStartTime;
    private long heartbeatTime;
    private long lastResponseTime;
    private long gcTime;
    private long interval;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public long getHeartbeatTime() {
        return heartbeatTime;
    }

    public void setHeartbeatTime(long heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }

    /**
     * 0 until a heartbeat reply with http_code 200 has arrived.
     */
    public long getLastResponseTime() {
        return lastResponseTime;
    }

    public void setLastResponseTime(long lastResponseTime) {
        this.lastResponseTime = lastResponseTime;
    }

    public long getGcTime() {
        return gcTime;
    }

    public void setGcTime(long gcTime) {
        this.gcTime = gcTime;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
