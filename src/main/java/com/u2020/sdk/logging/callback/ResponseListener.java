package com.u2020.sdk.logging.callback;

/**
 * Receives the body text of a server reply.
 */
public interface ResponseListener {

    void onResponse(String result);
}
