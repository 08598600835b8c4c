// Stand-in for the Tencent Guangdiantong (GDT) action SDK's ActionUtils: nothing is reported; each
// call is recorded in ActionUtils.calls.
package com.qq.gdt.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActionUtils {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void onRegister(String method, boolean isSuccess) {
        calls.add("onRegister(" + method + ", " + isSuccess + ")");
    }
}
