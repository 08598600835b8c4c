package com.u2020.sdk.logging.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.u2020.sdk.logging.BuildConfig;
import com.u2020.sdk.logging.InitConfig;
import com.u2020.sdk.logging.OAIDObserver;
import com.u2020.sdk.logging.core.task.HttpPoster;
import com.u2020.sdk.logging.core.time.TimeSource;
import com.u2020.sdk.logging.util.DigestUtil;
import com.u2020.sdk.logging.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Holds the settings and the user, and turns every report into a HeartbeatThread message. Before
 * init, the reporting calls (onAction, onIntervalAction, notifyEvent) and the config getters throw
 * IllegalStateException, which CottonHelper catches and logs; setOnline and
 * onRequestPermissionsResult do nothing.
 */
public final class EventDispatcher {
    /**
     * The device's OAID, "" until setOaid gives one.
     */
    public static volatile String oaid = "";

    private static volatile InitConfig config;
    private static volatile String mediaChannel;
    private static volatile String uid;
    private static volatile String captcha;
    private static final List<OAIDObserver> OAID_OBSERVERS = new CopyOnWriteArrayList<OAIDObserver>();

    private EventDispatcher() {
    }

    /**
     * Keeps the settings and starts HeartbeatThread, which reports init after 5 seconds and checks
     * activation after 6. A second call only replaces the settings.
     */
    public static synchronized void init(InitConfig initConfig) {
        config = initConfig;
        HeartbeatThread thread = HeartbeatThread.getInstance();
        if (thread.getState() == Thread.State.NEW) {
            // The looper never quits, so it must not keep a host JVM alive on its own.
            thread.setDaemon(true);
            thread.start();
            // The thread makes its handler in onLooperPrepared, before its looper runs anything;
            // waiting for this runnable means messages sent after init are not dropped.
            final CountDownLatch ready = new CountDownLatch(1);
            new Handler(thread.getLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ready.countDown();
                }
            });
            try {
                ready.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        LogUtil.info("ComberAgent init " + BuildConfig.VERSION_NAME);
    }

    /**
     * The settings given to init, or null before it.
     */
    public static InitConfig getConfig() {
        return config;
    }

    /**
     * The application context, or null before init.
     */
    public static Context getContext() {
        InitConfig c = config;
        return c == null ? null : c.getContext();
    }

    public static int getAppId() {
        return requireConfig().getAppId();
    }

    public static int getSiteId() {
        return requireConfig().getSite();
    }

    /**
     * Sent with every report as media_channel.
     */
    public static void setMediaChannel(String channel) {
        mediaChannel = channel;
    }

    /**
     * Stores the OAID and hands a non-empty one to every registered observer.
     */
    public static void setOaid(String value) {
        oaid = value == null ? "" : value;
        if (!TextUtils.isEmpty(oaid)) {
            for (OAIDObserver observer : OAID_OBSERVERS) {
                observer.valid(oaid);
            }
        }
    }

    /**
     * Registers for OAIDs; with one already known the observer gets it at once.
     */
    public static void registerOAIDObserver(OAIDObserver observer) {
        OAID_OBSERVERS.add(observer);
        String known = oaid;
        if (!TextUtils.isEmpty(known)) {
            observer.valid(known);
        }
    }

    /**
     * A granted device permission (READ_PHONE_STATE) asks HeartbeatThread for an activation
     * check at once.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        if (config == null || permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (DigestUtil.DEVICE_PERMISSION.equals(permissions[i])
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                HeartbeatThread.getInstance().sendMessage(
                        HeartbeatThread.MessageType.MSG_CHECK_ACTIVATION, null);
                return;
            }
        }
    }

    /**
     * Reports an action to /sdk/event.
     */
    public static void onAction(String eventName, JSONObject jsonData) {
        send(HeartbeatThread.MessageType.MSG_EVENT, eventName, jsonData, false);
    }

    /**
     * Reports a duration action to /sdk/event, marked "interval": true.
     */
    public static void onIntervalAction(String eventName, JSONObject jsonData) {
        send(HeartbeatThread.MessageType.MSG_EVENT, eventName, jsonData, true);
    }

    /**
     * Reports a conversion (start, register, login, game action, checkout, purchase) to
     * /sdk/upload.
     */
    public static void notifyEvent(String eventName, JSONObject jsonData) {
        send(HeartbeatThread.MessageType.MSG_UPLOAD, eventName, jsonData, false);
    }

    /**
     * The user sent with every later report.
     */
    public static void setUser(String userId, String userCaptcha) {
        uid = userId;
        captcha = userCaptcha;
    }

    /**
     * true starts the heartbeat now, false stops it and ends the session.
     */
    public static void setOnline(boolean online) {
        if (config == null) {
            LogUtil.warn("setOnline before init is ignored");
            return;
        }
        if (online) {
            HeartbeatThread.getInstance().sendMessage(HeartbeatThread.MessageType.MSG_HEARTBEAT, null);
        } else {
            HeartbeatThread.getInstance().sendMessage(HeartbeatThread.MessageType.MSG_STOP_HEARTBEAT, null);
        }
    }

    public static boolean isHeartbeatPaused() {
        return requireConfig().isSkipSession();
    }

    /**
     * Seconds between heartbeats (InitConfig.Builder.setSessionTime).
     */
    public static long getHeartbeatInterval() {
        return requireConfig().getSessionTime();
    }

    /**
     * Reports this install to /sdk/activate once; a reply marks it activated in preferences,
     * which ActivationChecker.isActivated reads. Runs on the calling thread.
     */
    public static void activate() {
        Context context = getContext();
        if (context == null || ActivationChecker.isActivated(context)) {
            return;
        }
        try {
            JSONObject body = commonParams();
            body.put("activate_time", TimeSource.getTimeStamp());
            if (HttpPoster.post("/sdk/activate", body) != null) {
                context.getSharedPreferences(DigestUtil.PREFERENCES, Context.MODE_PRIVATE)
                        .edit().putBoolean(ActivationChecker.KEY_ACTIVATED, true).apply();
                LogUtil.info("activated");
            }
        } catch (JSONException e) {
            LogUtil.warn("activate failed", e);
        }
    }

    /**
     * The fields every request carries: app_id, app_key, site, channel, media_channel, agent,
     * platform, user, captcha, oaid, device_id, sdk_version.
     */
    public static JSONObject commonParams() throws JSONException {
        InitConfig c = requireConfig();
        JSONObject params = new JSONObject();
        params.put("app_id", c.getAppId());
        params.putOpt("app_key", c.getAppKey());
        params.put("site", c.getSite());
        params.put("channel", c.getChannel());
        params.putOpt("media_channel", mediaChannel);
        params.put("agent", c.getAgent());
        params.putOpt("platform", c.getPlatform());
        params.putOpt("user", uid);
        params.putOpt("captcha", captcha);
        params.put("oaid", oaid);
        params.put("device_id", DigestUtil.getDeviceId(c.getContext()));
        params.put("sdk_version", BuildConfig.VERSION_NAME);
        return params;
    }

    /**
     * Sends the common params, taken now so that a report keeps the user it was made for, with
     * {"name", "time", "data"} (an event also gets "interval") under "event" to HeartbeatThread.
     */
    private static void send(int messageType, String eventName, JSONObject jsonData,
                             boolean interval) {
        requireConfig();
        JSONObject event = new JSONObject();
        JSONObject body;
        try {
            event.put("name", eventName);
            event.put("time", TimeSource.getTimeStamp());
            if (messageType == HeartbeatThread.MessageType.MSG_EVENT) {
                event.put("interval", interval);
            }
            event.putOpt("data", jsonData);
            body = commonParams().put("event", event);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        HeartbeatThread.getInstance().sendMessage(messageType, body);
    }

    private static InitConfig requireConfig() {
        InitConfig c = config;
        if (c == null) {
            throw new IllegalStateException("ComberAgent.init has not been called");
        }
        return c;
    }
}
