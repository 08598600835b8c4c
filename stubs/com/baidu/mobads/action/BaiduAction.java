// Stand-in for the Baidu conversion SDK's BaiduAction: nothing is reported; each call is recorded
// in BaiduAction.calls.
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each call is saved in calls as its name and arguments; init keeps only appId and ignores the
 * context and appSecret.
 */
public class BaiduAction {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void setPrintLog(boolean printLog) {
        calls.add("setPrintLog(" + printLog + ")");
    }

    public static void init(Context context, long appId, String appSecret) {
        calls.add("init(" + appId + ")");
    }

    public static void setActivateInterval(Context context, int days) {
        calls.add("setActivateInterval(" + days + ")");
    }

    public static void logAction(String action) {
        calls.add("logAction(" + action + ")");
    }

    public static void logAction(String action, JSONObject params) {
        calls.add("logAction(" + action + ", " + params + ")");
    }
}
