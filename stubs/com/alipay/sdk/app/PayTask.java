// Stand-in for the Alipay SDK's PayTask: no payment service is reached. payV2 records the order
// string it was given and answers unpaid (resultStatus "6001", as when the player cancels), unless
// a test sets PayTask.answerPaid, which makes it answer paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTask {

    /** Every order string payV2 was given, in order. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /** Test-only switch: true makes payV2 answer "9000" (paid). */
    public static volatile boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        calls.add(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerPaid ? "9000" : "6001");
        return result;
    }
}
