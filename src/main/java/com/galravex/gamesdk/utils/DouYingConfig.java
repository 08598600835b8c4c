/*
 * Wraps the AppLog analytics library. init builds an InitConfig from the app id and channel,
 * starts AppLog and sets header fields. After that, onRegister and setPurchase forward game events
 * through GameReportHelper, and onResume and onPause forward lifecycle calls. The shared instance
 * also keeps the id and channel passed to init.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import java.util.HashMap;
import java.util.Map;

public class DouYingConfig {
    private final static String TAG = "DouYinConfig";
    private static DouYingConfig douYingConfig;

    private String dyAppId ="";
    private String dyChannel = "";

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static DouYingConfig instance() {

        if (douYingConfig == null) {

            douYingConfig = new DouYingConfig();
        }
        return douYingConfig;
    }

    private DouYingConfig() {

    }

    /**
     * 初始化抖音
     * @param dyAppId
     * @param dyChannel
     */
    public void init(Context context,String dyAppId,String dyChannel){
        Log.e(TAG, "HumeSDK:" + dyChannel);
        this.dyChannel = dyChannel;
        this.dyAppId = dyAppId;
        InitConfig config = new InitConfig(dyAppId, dyChannel);
        config.setUriConfig(0);
        // Sends every library log message and throwable to Log.d under this class's tag.
        config.setLogger((String message, Throwable throwable) -> Log.d(TAG, message, throwable));
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(context, config);
        //可选，该配置会在初始化完成后立即生效
        Map<String,Object> header = new HashMap<>();
        // The header always carries the fixed values level 8 and gender "female", not data from
        // the caller.
        header.put("level",8);
        header.put("gender","female");
        // The raw HashMap cast lets the Map<String,Object> be passed where AppLog takes a HashMap.
        AppLog.setHeaderInfo((HashMap)header);
        Log.d(TAG,"初始化成功");
    }


    /**
     * 注册上报
     */

    public void onRegister(String register_method,boolean is_success) {
        GameReportHelper.onEventRegister(register_method, is_success);
        Log.d(TAG,"注册上报成功");
    }

    /**
     * 支付上报
     */
    public void setPurchase(String paymentInfo, String paymentType, String payCurrency, int payAmount,
                            String orderId, String payChannel, boolean isSuccess, int iap) {
        // All arguments are passed through unchanged and in the same order.
        GameReportHelper.onEventPurchase(paymentInfo, paymentType, payCurrency, payAmount, orderId, payChannel, isSuccess, iap);
        Log.d(TAG,"支付上报成功");
    }

    public void onResume(Context context){
        AppLog.onResume(context);
    }

    public void onPause(Context context){
        AppLog.onPause(context);
    }

}
