// Stand-in for the Umeng common SDK's UMConfigure: init is recorded in UMConfigure.calls as
// "init(<appKey>, <channel>, <deviceType>)"; nothing is started.
package com.umeng.commonsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        calls.add("init(" + appKey + ", " + channel + ", " + deviceType + ")");
    }
}
