/*
 * A single looper thread that runs the logging SDK's background scheduling. Event and upload
 * messages carrying a JSONObject are handed to TaskExecutor. Init and the activation check are
 * scheduled once the looper is ready, and the activation check keeps rescheduling itself until
 * activation. The heartbeat reschedules itself and runs HeartbeatTask on this thread, with this
 * object as the response listener. One HeartbeatState, shared between handleMessage and
 * onResponse, holds the sign, session start, last response time and GC timestamp. Until start()
 * has prepared the looper, the handler is null and every send call is silently dropped.
 */
package com.u2020.sdk.logging.core;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.u2020.sdk.logging.callback.ResponseListener;
import com.u2020.sdk.logging.core.task.EventReportTask;
import com.u2020.sdk.logging.core.task.HeartbeatTask;
import com.u2020.sdk.logging.core.task.InitTask;
import com.u2020.sdk.logging.core.task.UploadTask;
import com.u2020.sdk.logging.core.ActivationChecker;
import com.u2020.sdk.logging.core.EventDispatcher;
import com.u2020.sdk.logging.core.time.TimeSource;
import com.u2020.sdk.logging.model.HeartbeatState;
import com.u2020.sdk.logging.util.BoundedBuffer;
import com.u2020.sdk.logging.util.DigestUtil;
import com.u2020.sdk.logging.util.GcTrigger;
import com.u2020.sdk.logging.util.LogUtil;
import com.u2020.sdk.logging.util.SingletonHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * handleMessage runs on this thread's looper. onResponse is reached through the HeartbeatTask that
 * receives this object as its listener.
 */
public class HeartbeatThread extends HandlerThread implements Handler.Callback, ResponseListener {
    /**
     * The .value of both buffers is read as seconds and converted with TimeUnit.SECONDS.toMillis
     * before scheduling.
     */
    private static final BoundedBuffer initDelay = new BoundedBuffer(5);
    private static final BoundedBuffer activationDelay = new BoundedBuffer(6);
    private static HeartbeatThread INSTANCE;
    private static SingletonHolder<HeartbeatThread> INSTANCE_HOLDER = new SingletonHolder<HeartbeatThread>() {
        @Override
        protected HeartbeatThread create() {
            return new HeartbeatThread();
        }
    };
    /**
     * After this many failed activation checks, activation is forced.
     */
    private final BoundedBuffer maxActivationAttempts = new BoundedBuffer(9);
    /**
     * Counts failed activation checks. The shown code only increments it and never resets it.
     */
    private final AtomicInteger activationAttempts = new AtomicInteger(0);
    private Handler handler;
    /**
     * Volatile so that onResponse sees the instance created or cleared on the looper thread. Null
     * before the first heartbeat and again after MSG_STOP_HEARTBEAT.
     */
    private volatile HeartbeatState heartbeatState;

    private HeartbeatThread() {
        super(HeartbeatThread.class.getSimpleName());
        // A second construction throws once getInstance has stored an instance.
        if (INSTANCE != null) {
            throw new RuntimeException("no more Weaver's entity!");
        }
    }

    public static HeartbeatThread getInstance() {
        INSTANCE = INSTANCE_HOLDER.get();
        return INSTANCE;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        if (handler == null) {
            handler = new Handler(getLooper(), this);
            // Both timers start when the looper becomes ready, not when getInstance is called, and
            // they run independently of each other.
            handler.sendEmptyMessageDelayed(MessageType.MSG_INIT, TimeUnit.SECONDS.toMillis(initDelay.value));
            handler.sendEmptyMessageDelayed(MessageType.MSG_CHECK_ACTIVATION, TimeUnit.SECONDS.toMillis(activationDelay.value));
        }
    }

    @Override
    public boolean quit() {
        // Both quit methods return false without calling the superclass, so the looper cannot be
        // stopped through them.
        return false;
    }

    @Override
    public boolean quitSafely() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MessageType.MSG_EVENT:
                // The debug tag is the decimal value of MSG_EVENT (0x100 = 256), just as 257, 259
                // and 260 match MSG_UPLOAD, MSG_INIT and MSG_HEARTBEAT.
                LogUtil.debug("256");
                // obj must be a JSONObject because it is cast below; a null obj drops the message.
                if (msg.obj == null) {
                    break;
                }
                TaskExecutor.getInstance().execute(new EventReportTask((JSONObject) msg.obj));
                break;
            case MessageType.MSG_UPLOAD:
                if (msg.obj == null) {
                    break;
                }
                LogUtil.debug("257");
                TaskExecutor.getInstance().execute(new UploadTask((JSONObject) msg.obj));
                break;
            case MessageType.MSG_INIT:
                LogUtil.debug("259");
                TaskExecutor.getInstance().execute(new InitTask());

                break;
            case MessageType.MSG_HEARTBEAT:
                if (!EventDispatcher.isHeartbeatPaused()) {
                    long nextTriggerTime = TimeSource.Clock.now();
                    LogUtil.debug("260:" + nextTriggerTime);

                    // Runs on the first beat after start or after a stop, so a new sign and
                    // session begin together.
                    if (heartbeatState == null) {
                        heartbeatState = new HeartbeatState();
                        heartbeatState.setSign(createSign(nextTriggerTime));
                        heartbeatState.setGcTime(nextTriggerTime);
                        heartbeatState.setSessionStartTime(nextTriggerTime);
                    }
                    // renew the sign when the last response is more than 5 minutes old
                    if (heartbeatState.getLastResponseTime() != 0) {
                        if (nextTriggerTime - heartbeatState.getLastResponseTime() > 300) {
                            heartbeatState.setSign(createSign(nextTriggerTime));
                            heartbeatState.setSessionStartTime(nextTriggerTime);
                        }
                    }
                    heartbeatState.setHeartbeatTime(nextTriggerTime);
                    heartbeatState.setInterval(EventDispatcher.getHeartbeatInterval());
                    // The next beat is queued before the task runs, so the task's running time
                    // does not add to the interval.
                    sendMessageDelayed(MessageType.MSG_HEARTBEAT, null, EventDispatcher.getHeartbeatInterval());

                    // Runs synchronously on the looper, so other queued messages wait until it
                    // returns.
                    new HeartbeatTask(heartbeatState, this).run();

                    // 60 * 15 = 900, three times the 300 renewal threshold and in the same units
                    // as TimeSource.Clock.now().
                    if (nextTriggerTime - heartbeatState.getGcTime() >= 60 * 15) {
                        LogUtil.debug("GcTrigger");
                        heartbeatState.setGcTime(nextTriggerTime);
                        GcTrigger.DEFAULT.trigger();
                    }
                } else {
                    // While paused, the state is left as it is and the beat simply keeps polling
                    // at the current interval.
                    sendMessageDelayed(MessageType.MSG_HEARTBEAT, null, EventDispatcher.getHeartbeatInterval());
                }
                break;
            case MessageType.MSG_CHECK_ACTIVATION: {
                LogUtil.info("check activation");
                boolean activated = ActivationChecker.isActivated(EventDispatcher.getContext());
                if (activated) {
                    // Returning without rescheduling ends the activation checks for good.
                    return true;
                }
                // Example: if maxActivationAttempts.value were 3 and no other condition held,
                // checks 1 and 2 would reschedule and check 3 would force activation.
                int attempts = activationAttempts.incrementAndGet();
                // Activation is forced by a non-empty OAID on API 29 and above, by the device
                // permission, or by reaching maxActivationAttempts.value attempts, whichever comes
                // first. Otherwise the check retries after activationDelay.value seconds.
                if (
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(EventDispatcher.oaid)) ||
                DigestUtil.hasPermission(EventDispatcher.getContext(), DigestUtil.DEVICE_PERMISSION) ||
                attempts >= maxActivationAttempts.value) {
                    EventDispatcher.activate();
                } else {
                    handler.sendEmptyMessageDelayed(MessageType.MSG_CHECK_ACTIVATION,
                            TimeUnit.SECONDS.toMillis(activationDelay.value));
                }
                }
                break;
            case MessageType.MSG_STOP_HEARTBEAT:
                // Clearing the state makes the next heartbeat start a new sign and session.
                heartbeatState = null;
                handler.removeMessages(MessageType.MSG_HEARTBEAT);
                LogUtil.info("heart stop!");
                break;
            default:
                break;
        }
        return true;
    }


    public void sendMessage(@MessageType int messageType, JSONObject object) {
        if (handler == null) {
            return;
        }
        // Only heartbeat and init are deduplicated, leaving at most one of each pending. Event and
        // upload messages queue up without limit.
        switch (messageType) {
            case MessageType.MSG_HEARTBEAT:
            case MessageType.MSG_INIT:
                handler.removeMessages(messageType);
                break;
            default:
                break;
        }

        Message message = Message.obtain(handler);
        message.what = messageType;
        message.obj = object;
        message.sendToTarget();

    }

    /**
     * delay is in seconds. For example, a delay of 30 schedules the message 30 000 ms from now.
     */
    public void sendMessageDelayed(@MessageType int messageType, JSONObject object, long delay) {
        if (handler == null) {
            return;
        }
        switch (messageType) {
            case MessageType.MSG_HEARTBEAT:
            case MessageType.MSG_INIT:
                handler.removeMessages(messageType);
                break;
            default:
                break;
        }
        Message message = Message.obtain(handler);
        message.what = messageType;
        message.obj = object;
        handler.sendMessageDelayed(message, TimeUnit.SECONDS.toMillis(delay));
    }

    private String createSign(long heartTime) {
        // Concatenates device id, OAID, app id and time, so each renewal at a different time
        // yields a different digest.
        return DigestUtil.digest(DigestUtil.getDeviceId(EventDispatcher.getContext())
                + EventDispatcher.oaid + EventDispatcher.getAppId() + heartTime);
    }

    @Override
    public void onResponse(String result) {
        try {
            JSONObject r = new JSONObject(result);
            // Only an http_code of 200 updates the last response time. A non-200 reply or
            // unparsable JSON leaves the old value, so the 300-unit renewal check keeps measuring
            // from the last success.
            if (r.optInt("http_code") == 200) {
                LogUtil.info("onHeartbeat done");
                heartbeatState.setLastResponseTime(TimeSource.Clock.now());
            }
        } catch (JSONException e) {
            // ignored
        }
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface MessageType {
        /**
         * 0x100 = 256; the later members are 257, 259, 260, 261 and 262.
         */
        int MSG_EVENT = 0x100;
        int MSG_UPLOAD = MSG_EVENT + 1;
        int MSG_INIT = MSG_EVENT + 3;
        int MSG_HEARTBEAT = MSG_EVENT + 4;
        int MSG_STOP_HEARTBEAT = MSG_EVENT + 5;
        int MSG_CHECK_ACTIVATION = MSG_EVENT + 6;
    }


}
