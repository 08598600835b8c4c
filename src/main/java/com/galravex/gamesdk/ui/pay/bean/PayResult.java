package com.galravex.gamesdk.ui.pay.bean;

import java.util.Map;

/**
 * Alipay's payV2 result map, read: "resultStatus" is "9000" when paid, "6001" when cancelled.
 */
public class PayResult {

    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
