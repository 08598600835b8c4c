// Stand-in for the IPayNow payment plugin's LogUtils: error lines go to android.util.Log and are
// recorded in LogUtils.calls.
package com.ipaynow.plugin.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogUtils {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void e(String message) {
        calls.add(message);
        Log.e("ipaynow", message);
    }
}
