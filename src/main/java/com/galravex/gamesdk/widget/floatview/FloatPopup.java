package com.galravex.gamesdk.widget.floatview;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup of the floating button: one per process, holding the messages it has yet to show.
 */
public class FloatPopup {

    private static FloatPopup instance;

    private final List<String> messages = new ArrayList<>();

    public static synchronized FloatPopup getInstance() {
        if (instance == null) {
            instance = new FloatPopup();
        }
        return instance;
    }

    /**
     * Drops every pending message; the popup itself stays.
     */
    public void removeAllMessages() {
        messages.clear();
    }

    /**
     * Drops the messages and the popup; the next getInstance() builds a new one.
     */
    public void release() {
        messages.clear();
        synchronized (FloatPopup.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
