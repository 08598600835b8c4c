// Stand-in for the device-identifier (OAID) SDK's IdSupplier: the device's answer (supported or not,
// and its OAID).
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
