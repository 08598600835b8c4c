// Stand-in for the device-identifier (OAID) SDK's IIdentifierListener: told by
// MdidSdkHelper.InitSdk whether the device gives identifiers, and through which supplier.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
