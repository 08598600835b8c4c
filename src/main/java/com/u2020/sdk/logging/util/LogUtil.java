/*
 * Routes each message to the Logger held by the InitConfig that EventDispatcher returns, falling
 * back to android.util.Log under one tag while that config or its Logger is null. The Logger gets
 * no level, so debug, info and warn look alike there; only the Log fallback keeps levels.
 */
package com.u2020.sdk.logging.util;

import android.util.Log;

import com.u2020.sdk.logging.BuildConfig;
import com.u2020.sdk.logging.InitConfig;
import com.u2020.sdk.logging.Logger;
import com.u2020.sdk.logging.core.EventDispatcher;

/**
 * Writes through the Logger of the InitConfig given to init; before init, or without a Logger,
 * through android.util.Log. debug messages are written only in a DEBUG build.
 */
public final class LogUtil {
    private static final String TAG = "ComberAgent";

    private LogUtil() {
    }

    public static void debug(String message) {
        if (!BuildConfig.DEBUG) {
            return;
        }
        Logger logger = logger();
        if (logger != null) {
            logger.log(message, null);
        } else {
            // String.valueOf keeps a null message from reaching Log as null; it is written as the
            // text "null".
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void info(String message) {
        Logger logger = logger();
        if (logger != null) {
            logger.log(message, null);
        } else {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void warn(String message) {
        warn(message, null);
    }

    public static void warn(String message, Throwable error) {
        Logger logger = logger();
        if (logger != null) {
            logger.log(message, error);
        } else {
            Log.w(TAG, String.valueOf(message), error);
        }
    }

    private static Logger logger() {
        InitConfig config = EventDispatcher.getConfig();
        // Before init the config is null, so logging still works during startup.
        return config == null ? null : config.getLogger();
    }
}
