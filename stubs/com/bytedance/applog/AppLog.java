// Stand-in for the ByteDance (Ocean Engine) AppLog SDK's AppLog: nothing is reported; each call
// is recorded in AppLog.calls, and init also says so through the config's logger.
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AppLog {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void init(Context context, InitConfig config) {
        calls.add("init(" + config + ")");
        if (config.getLogger() != null) {
            config.getLogger().log("AppLog stand-in initialised: " + config, null);
        }
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
        calls.add("setHeaderInfo(" + header + ")");
    }

    public static void onResume(Context context) {
        calls.add("onResume");
    }

    public static void onPause(Context context) {
        calls.add("onPause");
    }
}
