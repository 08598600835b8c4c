package com.galravex.gamesdk.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * 友盟统计
 */

public class YouMengConfig {

    private static YouMengConfig youmengConfig = null;

    private YouMengConfig() {
    }

    /**
     * Creates the instance lazily on the first call. Every later call returns the same object.
     */
    public static YouMengConfig instance() {
        if (youmengConfig == null) {
            youmengConfig = new YouMengConfig();
        }
        return youmengConfig;
    }

    private static final String TAG = "YouMengConfig";

    private String umAppId = "";
    private String umChannel = "";

    /**
     * 初始化 友盟统计
     *
     * @param context   上下文
     * @param umAppId   appId
     * @param umChannel 渠道id
     */
    public void init(Context context, String umAppId, String umChannel) {
        // The ids are stored even when empty. An empty umAppId makes every report method below do
        // nothing.
        this.umAppId = umAppId;
        this.umChannel = umChannel;
        if (!umAppId.equals("")) {
            // The analytics SDK is initialised only when an appId is given.
            UMConfigure.init(context, umAppId, umChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
            Log.e(TAG, "执行友盟初始化");
        }
    }

    /**
     * 上报 友盟统计 __register
     *
     * @param context 上下文
     * @param arg     事件标签
     */
    public void onRegister(Context context, String arg) {
        // Does nothing until init has been called with a non-empty appId. The same guard is used
        // by every event below.
        if (!umAppId.equals("")) {
            MobclickAgent.onEvent(context, "__register", arg);
            Log.e(TAG, "__register");
        }
    }

    /**
     * 上报 友盟统计 __login
     *
     * @param context 上下文
     * @param arg     事件标签
     */
    public void onLogin(Context context, String arg) {
        if (!umAppId.equals("")) {
            MobclickAgent.onEvent(context, "__login", arg);
            Log.e(TAG, "__login");
        }
    }

    /**
     * 上报 友盟统计 __finish_payment
     *
     * @param context 上下文
     * @param map     事件参数
     */
    public void onFinishPay(Context context, Map<String, String> map) {
        if (!umAppId.equals("")) {
            MobclickAgent.onEvent(context, "__finish_payment", map);
            Log.e(TAG, "__finish_payment");
        }
    }


    /**
     * 上报 友盟统计 __submit_payment
     *
     * @param context 上下文
     * @param map     事件参数
     */
    public void onCommitPay(Context context, Map<String, String> map) {
        if (!umAppId.equals("")) {
            MobclickAgent.onEvent(context, "__submit_payment", map);
            Log.e(TAG, "__submit_payment");
        }
    }
}
