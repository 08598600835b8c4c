package com.u2020.sdk.logging.core.time;

/**
 * Wall-clock time in whole seconds since the epoch, for event times and heartbeat arithmetic.
 */
public final class TimeSource {

    private TimeSource() {
    }

    /**
     * The time stamped on reported events, in seconds.
     */
    public static long getTimeStamp() {
        return Clock.now();
    }

    public static final class Clock {

        private Clock() {
        }

        /**
         * Now, in seconds.
         */
        public static long now() {
            return System.currentTimeMillis() / 1000;
        }
    }
}
