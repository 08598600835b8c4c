package com.u2020.sdk.logging.util;

/**
 * Lazily builds one instance with {@link #create()} on the first {@link #get()}, and returns that
 * same instance ever after. get() is synchronized, so create() runs once across threads.
 */
public abstract class SingletonHolder<T> {
    private T instance;

    protected abstract T create();

    public final synchronized T get() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }
}
