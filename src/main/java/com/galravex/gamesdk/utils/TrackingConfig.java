/*
 * Wraps the Tracking SDK in one shared instance. init must run first with the Application and an
 * app key, and the other methods then report registration, login, order, payment and exit events
 * by account or transaction ID. Each call also writes a debug log line.
 */
package com.galravex.gamesdk.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.reyun.tracking.sdk.Tracking;

public class TrackingConfig {
    private static final String TAG = "TrackingConfig";
    private static TrackingConfig trackingConfig;

    public static TrackingConfig instance() {
        // Created on first call and reused after that.
        if (trackingConfig == null)
            trackingConfig = new TrackingConfig();
        return trackingConfig;
    }

    private TrackingConfig() {

    }

    public void init(Context context, String appKey, String channelId) {
        // An empty appKey skips setup entirely. A null key still passes, since "".equals(null) is
        // false.
        if (!"".equals(appKey)) {
            // The context must be an Application instance, otherwise the cast throws
            // ClassCastException.
            Tracking.initWithKeyAndChannelId((Application) context, appKey, channelId);
            // 调试开关
            Tracking.setDebugMode(true);
            Log.d(TAG, "init_success");
        }
    }

    //新增注册
    public void setRegister(String id) {
        Tracking.setRegisterWithAccountID(id);
        Log.d(TAG, "init_register");
    }

    //登录
    public void setLogin(String id) {
        Tracking.setLoginSuccessBusiness(id);
        Log.d(TAG, "init_login");
    }

    //支付成功
    public void setPayment(String transactionId, float currencyAmount) {
        //支付方式：使用"alipay"代表支付宝
        Tracking.setPayment(transactionId,"alipay","CNY",currencyAmount);
        // The payment method and currency are fixed strings, and only the transaction ID and
        // amount come from the caller.
        Log.d(TAG, "init_pay");
    }

    //提交订单
    public void setSubPayment(String transactionId, float currencyAmount) {
        //币种：使用"CNY"代表人民币
        Tracking.setOrder(transactionId,"CNY",currencyAmount);
        Log.d(TAG, "init_xia");
    }

    //退出sdk
    public void exitSdk() {
        Tracking.exitSdk();
        Log.d(TAG, "init_exit");

    }
}
