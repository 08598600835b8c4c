// Stand-in for the ByteDance (Ocean Engine) AppLog SDK's GameReportHelper: game events are not
// reported, they are recorded in GameReportHelper.calls.
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameReportHelper {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void onEventRegister(String method, boolean isSuccess) {
        calls.add("onEventRegister(" + method + ", " + isSuccess + ")");
    }

    public static void onEventPurchase(String contentType, String contentName, String currency,
                                       int currencyAmount, String contentId, String paymentChannel,
                                       boolean isSuccess, int iap) {
        calls.add("onEventPurchase(" + contentType + ", " + contentName + ", " + currency + ", "
                + currencyAmount + ", " + contentId + ", " + paymentChannel + ", " + isSuccess
                + ", " + iap + ")");
    }
}
