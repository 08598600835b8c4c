package com.u2020.sdk.logging.util;

/**
 * A fixed int setting (a delay in seconds or an attempt limit), read through {@link #value}.
 */
public class BoundedBuffer {
    public final int value;

    public BoundedBuffer(int value) {
        this.value = value;
    }
}
