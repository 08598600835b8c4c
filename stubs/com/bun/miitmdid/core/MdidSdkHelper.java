// Stand-in for the device-identifier (OAID) SDK's MdidSdkHelper: plays a device that gives no OAID.
// InitSdk answers the listener at once with an unsupported supplier, unless a test sets
// MdidSdkHelper.oaid, which makes the device supported and report that OAID. Calls are recorded
// in MdidSdkHelper.calls.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MdidSdkHelper {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /** Test-only switch: null means the device does not support identifiers. */
    public static volatile String oaid = null;

    public static void InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        calls.add("InitSdk(" + isGetOAID + ")");
        final String value = oaid;
        listener.OnSupport(value != null, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return value != null;
            }

            @Override
            public String getOAID() {
                return value == null ? "" : value;
            }
        });
    }
}
