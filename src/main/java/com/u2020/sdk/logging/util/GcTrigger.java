package com.u2020.sdk.logging.util;

/**
 * Asks the VM for a garbage collection; HeartbeatThread calls it every fifteen minutes.
 */
public interface GcTrigger {

    GcTrigger DEFAULT = new GcTrigger() {
        @Override
        public void trigger() {
            System.gc();
        }
    };

    void trigger();
}
