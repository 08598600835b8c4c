// Stand-in for the Umeng analytics SDK's MobclickAgent: events are not sent anywhere, they are
// recorded in MobclickAgent.calls as "onEvent(<id>, <label or map>)".
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId, String label) {
        calls.add("onEvent(" + eventId + ", " + label + ")");
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        calls.add("onEvent(" + eventId + ", " + map + ")");
    }
}
