// Stand-in for the Reyun tracking SDK's Tracking: nothing is reported; each call is recorded in
// Tracking.calls.
package com.reyun.tracking.sdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracking {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /**
     * The application argument is ignored and nothing is started; only the key and channel strings
     * end up in calls.
     */
    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        calls.add("initWithKeyAndChannelId(" + appKey + ", " + channelId + ")");
    }

    public static void setDebugMode(boolean debug) {
        calls.add("setDebugMode(" + debug + ")");
    }

    public static void setRegisterWithAccountID(String accountId) {
        calls.add("setRegisterWithAccountID(" + accountId + ")");
    }

    public static void setLoginSuccessBusiness(String accountId) {
        calls.add("setLoginSuccessBusiness(" + accountId + ")");
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        calls.add("setPayment(" + transactionId + ", " + paymentType + ", " + currencyType + ", " + currencyAmount + ")");
    }

    public static void setOrder(String transactionId, String currencyType, float currencyAmount) {
        calls.add("setOrder(" + transactionId + ", " + currencyType + ", " + currencyAmount + ")");
    }

    public static void exitSdk() {
        calls.add("exitSdk");
    }
}
