/*
 * Reports account, order and game events to the ComberAgent/CottonHelper logging SDK through a
 * singleton that is created on first use. init must run first: it stores the configuration and
 * builds the SDK's InitConfig. The public event methods then forward user or order details to
 * CottonHelper. Order-related events attach server and role fields taken from a PayBean through
 * setGameParam. onResume and onPause forward activity lifecycle calls to AppLog to record usage
 * time.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.u2020.sdk.logging.ComberAgent;
import com.u2020.sdk.logging.CottonHelper;
import com.u2020.sdk.logging.CottonParam;
import com.u2020.sdk.logging.InitConfig;
import com.u2020.sdk.logging.Logger;
import com.galravex.gamesdk.ui.pay.bean.PayBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中旭
 */

public class ZXSKConfig {

    private static ZXSKConfig zxskConfig = null;

    private ZXSKConfig() {
    }

    /**
     * The instance is created on the first call and the same one is returned afterwards.
     */
    public static ZXSKConfig instance() {
        if (zxskConfig == null) {
            zxskConfig = new ZXSKConfig();
        }
        return zxskConfig;
    }


    private static final String TAG = "ZXSKConfig";

    private String zxAppId = "";
    private String zxAppKey = "";
    private String zxAppSecret = "";
    private String zxDomain = "";
    private String zxPlatform = "";

    /**
     * 初始化中旭SDK
     *
     * @param application 上下文实例
     * @param appId       中旭APPID
     * @param appKey      中旭APPKEY
     * @param appSecret   中旭APP密钥
     * @param domain      中旭 saas域名
     * @param platform    中旭 saas平台标识
     */
    public void init(Context application, String appId, String appKey, String appSecret, String domain, String platform) {
        Log.e(TAG, "AppId:" + appId);
        Log.e(TAG, "AppKey:" + appKey);
        Log.e(TAG, "AppSecret:******");
        Log.e(TAG, "Domain:" + domain);
        Log.e(TAG, "Platform:" + platform);

        this.zxAppId = appId;
        this.zxAppKey = appKey;
        this.zxAppSecret = appSecret;
        this.zxDomain = domain;
        this.zxPlatform = platform;
        // Integer.valueOf throws NumberFormatException for a non-numeric app id, and this happens
        // after the fields above are already assigned. Channel, agent, site and session time are
        // fixed here rather than taken from parameters.
        ComberAgent.init(InitConfig.Builder.create(application)
                .setAppId(Integer.valueOf(appId))
                .setAppKey(appKey)
                .setAppSecret(appSecret)
                .setDomain(domain)
                .setPlatform(platform)
                .setChannel(1)
                .setAgent(100000)
                .setSite(100000)
                .skipSession(false)
                .setSessionTime(60L)
                .setLogger(new Logger() {
                    @Override
                    public void log(String s, Throwable throwable) {
                        // SDK log messages and their throwables go to Logcat at debug level under
                        // the "comber" tag.
                        Log.d("comber", s, throwable);
                    }
                })
                .build());
        Log.d(TAG, "中旭初始化成功");
    }

    /**
     * 中旭SDK上传注册事件
     *
     * @param userId   新用户ID
     * @param userName 新用户昵称
     */
    public void onRegister(String userId, String userName) {
        // Every registration is reported with the phone registration type, whatever the account
        // actually used.
        CottonHelper.onRegister(userId, userName, CottonParam.RegType.PHONE);
        Log.d(TAG, "中旭注冊成功");
    }

    /**
     * 中旭SDK上传登录事件
     *
     * @param userId   用户ID
     * @param userName 用户昵称
     */
    public void onLogin(String userId, String userName) {
        CottonHelper.onLogin(userId, userName);
        // After the login event, the user is also marked online.
        CottonHelper.onLine(true);
        Log.d(TAG, "中旭登录成功");
    }

    /**
     * 中旭SDK上传支付事件
     *
     * @param orderId         订单号
     * @param goodsName       商品名字
     * @param currencyType    货币类型
     * @param pay_money_total 支付钱
     * @param paymentName     支付方式名字，上报时追加当前时间戳
     * @param cause           上报原因
     * @param isPay           是否真实支付
     * @param orderStatus     订单状态（未上报）
     * @param payBean         游戏参数
     */
    public void purchase(String orderId, String goodsName, String currencyType, float pay_money_total, String paymentName, int cause, boolean isPay, String orderStatus, PayBean payBean) {
        JSONObject object = new JSONObject();
        // A JSONException while adding the game fields is ignored, so the event is still sent with
        // whatever fields were added before the failure. A null payBean instead throws
        // NullPointerException, which this catch does not handle.
        try {
            setGameParam(object, payBean);
        } catch (JSONException e) {

        }
        // The current time in milliseconds is appended to paymentName, so a name "card" is sent as
        // "card" followed by the digits. The order status slot is always sent as null.
        CottonHelper.onPurchase(orderId, goodsName, currencyType, pay_money_total, paymentName + System.currentTimeMillis(), cause, isPay, null, object);
        Log.d(TAG, "中旭支付上报成功");
    }

    public void setOrder(String orderId, String goodsName, String currencyType, float money, String paymentName, PayBean payBean) {
        JSONObject object = new JSONObject();
        try {
            setGameParam(object, payBean);
        } catch (JSONException e) {

        }
        // Checkout is reported with the same game fields and the same timestamp suffix on the
        // payment name.
        CottonHelper.onCheckout(orderId, goodsName, currencyType, money, paymentName + System.currentTimeMillis(), object);
        Log.d(TAG, "中旭下单上报成功");
    }

    /**
     * 中旭SDK上传玩游戏事件
     */
    private void playGame(PayBean bean) {
        JSONObject object = new JSONObject();
        try {
            // The enter-game action id is set before the shared server and role fields are added.
            object.put("action_id", CottonParam.GameAction.ENTER_GAME);

            setGameParam(object, bean);
        } catch (JSONException e) {

        }
        CottonHelper.onGameAction(object);
    }

    /**
     * 中旭SDK上传支付页面浏览
     */
    private void viewPayment(PayBean bean) {
        JSONObject object = new JSONObject();
        try {
            // Product, price and order id values are fixed here. Only the order ids vary, through
            // the current timestamp appended to a fixed prefix.
            object.put("product_id", "21");
            object.put("product_name", "元宝");
            object.put("product_desc", "游戏货币道具");
            object.put("pay_money", 200.0);
            object.put("order_id", "BE1768286" + "6" + System.currentTimeMillis());
            object.put("cp_order_id", "CP1768286" + "6" + System.currentTimeMillis());
            setGameParam(object, bean);
        } catch (JSONException e) {

        }
        CottonHelper.onViewPayment(object);
    }

    /**
     * 中旭SDK上传添加支付方式
     */
    private void onAddPaymentChannel(PayBean bean) {
        JSONObject object = new JSONObject();
        try {
            object.put("product_id", "21");
            object.put("product_name", "元宝");
            object.put("product_desc", "游戏货币道具");
            object.put("pay_money", 200.0);
            object.put("order_id", "BE1768286" + "6" + System.currentTimeMillis());
            // The cp_order_id here has the timestamp appended twice.
            object.put("cp_order_id", "CP1768286" + "6" + System.currentTimeMillis() + System.currentTimeMillis());
            setGameParam(object, bean);
        } catch (JSONException e) {

        }
        CottonHelper.onAddPaymentChannel(1, object);
    }


    /**
     * 设置游戏区服与角色参数
     */
    private void setGameParam(JSONObject object, PayBean bean) throws JSONException {
        // Four keys are added from the bean: server id, server name, role name and role id. Each
        // put overwrites any earlier value under the same key.
        object.put("server_id", bean.getServer_id());
        object.put("server_name", bean.getServer_name());
        object.put("role_name", bean.getRole_name());
        object.put("role_id", bean.getRole_id());
    }

    /**
     * 记录用户使用App的起止时间
     *
     * @param context 当前Activity
     */
    public void onResume(Context context) {
        // Calls should pair with onPause from the same activity so that AppLog can measure the
        // time between them.
        AppLog.onResume(context);
    }

    public void onPause(Context context) {
        AppLog.onPause(context);
    }
}
