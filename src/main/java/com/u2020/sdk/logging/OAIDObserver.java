/*
 * A single-method callback that is handed an OAID string through valid().
 */
package com.u2020.sdk.logging;

public interface OAIDObserver {
    void valid(String oaid);

}
