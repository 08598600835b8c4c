/*
 * A single-method sink that receives a message together with its associated error.
 */
package com.u2020.sdk.logging;

public interface Logger {

    void log(String message, Throwable error);

}
