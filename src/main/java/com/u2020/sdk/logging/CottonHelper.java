/*
 * Turns game lifecycle, account, role, view and payment moments into JSON payloads and hands them
 * to EventDispatcher. Each method builds a JSONObject stamped with TimeSource.getTimeStamp().
 * Several of them call notifyEvent and then onAction or onIntervalAction with the same object and
 * event name. onRegister and onLogin call setUser before sending anything. The payment methods
 * start from ActivationChecker.nonNullCopy of the caller's data and add order fields plus a
 * CottonParam.OrdStat status. Every method except onLine catches any Exception and only logs a
 * warning, so callers never see a failure.
 */
package com.u2020.sdk.logging;

import android.text.TextUtils;

import com.u2020.sdk.logging.core.ActivationChecker;
import com.u2020.sdk.logging.core.EventDispatcher;
import com.u2020.sdk.logging.core.time.TimeSource;
import com.u2020.sdk.logging.util.LogUtil;

import org.json.JSONObject;

public class CottonHelper {

    /**
     * 生命周期：启动
     */

    public static void onStart() {
        try {
            // action_id is fixed at 2 for start events. An exception from either dispatcher call
            // is caught below and only logged.
            JSONObject params = new JSONObject();
            params.put("action_time", TimeSource.getTimeStamp());
            params.put("action_id", 2);
            EventDispatcher.notifyEvent("onStart", params);
            EventDispatcher.onAction("onStart", params);
        } catch (Exception e) {
            LogUtil.warn(
                    "CottonHelper failed onStart", e);
        }
    }

    /**
     * 注册
     *
     * @param uid
     * @param captcha
     * @param registerType 注册类型
     */
    public static void onRegister(String uid, String captcha, int
            registerType) {
        // A null or empty uid only logs a warning. Execution continues, and setUser still receives
        // that uid.
        if (TextUtils.isEmpty(uid)) {
            LogUtil.warn("uid should not be empty from onRegister");
        }
        try {
            // 设置跟用户关联的 userId
            EventDispatcher.setUser(uid, captcha);

            // 注册
            JSONObject register = new JSONObject();

            // One timestamp is read once and reused, so reg_time, the login's login_time and its
            // reg_time all hold the same value.
            long timeStamp = TimeSource.getTimeStamp();
            register.put("reg_time", timeStamp);
            register.put("reg_type", registerType);

            //上报一个注册事件
            EventDispatcher.notifyEvent("onRegister", register);
            EventDispatcher.onAction("onRegister", register);

            // 注册时同时上报登录
            JSONObject login = new JSONObject();
            login.put("login_time", timeStamp);
            login.put("reg_time", timeStamp);

            // 登录
            EventDispatcher.onAction("onLogin", login);

        } catch (Exception e) {
            LogUtil.warn("CottonHelper failed onRegister", e);
        }
    }

    /**
     * 登录
     *
     * @param uid
     * @param captcha
     */
    public static void onLogin(String uid, String captcha) {
        if (TextUtils.isEmpty(uid)) {
            LogUtil.warn("uid should not be empty from onLogin");
        }
        try {
            // Unlike onRegister, only a login event is produced here, carrying just login_time.
            JSONObject login = new JSONObject();
            login.put("login_time", TimeSource.getTimeStamp());
            // 设置跟用户关联的 userId
            EventDispatcher.setUser(uid, captcha);

            EventDispatcher.notifyEvent("onLogin", login);
            EventDispatcher.onAction("onLogin", login);
        } catch (Exception e) {
            LogUtil.warn("CottonHelper failed onLogin", e);
        }
    }

    /**
     * 是否在线
     *
     * @param isOnline
     */
    public static void onLine(boolean isOnline) {
        // There is no try/catch here, so any exception from setOnline reaches the caller, unlike
        // in the other methods.
        EventDispatcher.setOnline(isOnline);
    }

    /**
     * 绑定角色，调用时机：选择角色之后
     *
     * @param jsonObject 参数参考文档
     */
    public static void onBind(JSONObject jsonObject) {
        try {

            // If requireNonNull throws on null input, the catch logs it and nothing is sent. Data
            // that isValid rejects is dropped without any warning.
            ActivationChecker.requireNonNull(jsonObject);
            // 参数校验
            if (ActivationChecker.isValid(jsonObject)) {
                // 发送绑定角色事件
                EventDispatcher.onAction("onBind", jsonObject);
            }
        } catch (Exception e) {
            LogUtil.warn("CottonHelper failed onBind", e);
        }
    }

    /**
     * 游戏内行为事件
     *
     * @param jsonObject 参数参考文档
     */
    public static void onGameAction(JSONObject jsonObject) {
        try {
            ActivationChecker.requireNonNull(jsonObject);
            JSONObject data = ActivationChecker.prepareGameAction(jsonObject);
            // Stamped after prepareGameAction, so it replaces any action_time already present in
            // the prepared data.
            data.put("action_time", TimeSource.getTimeStamp());
            //上报一个事件
            EventDispatcher.notifyEvent("onGameAction", data);

            // 事件的发送逻辑
            if (data.getInt("action_id") == CottonParam.GameAction.DEFINED_EVENT) {
                // An action_id equal to DEFINED_EVENT is sent as an interval action, and any other
                // id as a plain action. getInt throws if action_id is missing or not numeric,
                // which lands in the catch after notifyEvent has already run.
                EventDispatcher.onIntervalAction("onGameAction", data);
            } else {
                EventDispatcher.onAction("onGameAction", data);
            }
        } catch (Exception e) {
            LogUtil.warn(
                    "CottonHelper failed onGameAction",
                    e);
        }
    }

    /**
     * 选择支付方式时调用
     *
     * @param money
     * @param orderId
     */
    public static void onCheckout(String productId, String productName,
                                  String productDesc, float money, String orderId) {
        // Delegates with null extra data, which the full overload passes to nonNullCopy.
        onCheckout(productId, productName, productDesc, money, orderId, null);
    }

    public static void onCheckout(String productId, String productName,
                                  String productDesc, float money, String orderId,
                                  JSONObject jsonObject) {
        try {

            // The fixed keys below are written after the caller's data, so they override any
            // same-named keys in it.
            JSONObject checkout = ActivationChecker.nonNullCopy(jsonObject);
            checkout.put("pay_time", TimeSource.getTimeStamp());
            // putOpt skips null product fields and leaves those keys absent. A plain put with a
            // null orderId removes order_id instead.
            checkout.putOpt("product_id", productId);
            checkout.putOpt("product_name", productName);
            checkout.putOpt("product_desc", productDesc);
            // money widens to double. A NaN or infinite value makes put throw, so the event is
            // logged as failed and not sent.
            checkout.put("pay_money", money);
            checkout.put("order_id", orderId);
            checkout.put("order_status_id", CottonParam.OrdStat.CREATION);
            EventDispatcher.notifyEvent("onCheckout", checkout);
            EventDispatcher.onAction("onCheckout", checkout);
        } catch (Exception e) {
            LogUtil.warn("CottonHelper failed onCheckout", e);
        }
    }

    /**
     * 查看支付列表
     *
     * @param object 参数参考文档
     */
    public static void onViewPayment(JSONObject object) {
        try {
            // Payment-list views pass through preparePayment and go only to onAction, with no
            // notifyEvent call.
            JSONObject checkout = ActivationChecker.preparePayment(ActivationChecker
                    .nonNullCopy(object));
            checkout.put("pay_time", TimeSource.getTimeStamp());
            checkout.put("order_status_id", CottonParam.OrdStat.PAY_VIEW);
            EventDispatcher.onAction("onViewPayment", checkout);
        } catch (Exception e) {
            LogUtil.warn("CottonHelper failed onViewPayment", e);
        }
    }

    /**
     * 添加支付渠道时调用
     *
     * @param payChannel 支付方式
     * @param object     json数据：参数参考文档
     */
    public static void onAddPaymentChannel(int payChannel, JSONObject object) {
        try {
            JSONObject checkout = ActivationChecker
                    .preparePayment(ActivationChecker.nonNullCopy(object));
            checkout.put("pay_time", TimeSource.getTimeStamp());
            // pay_way_id is written after preparePayment, so the explicit payChannel wins over any
            // value already in object.
            checkout.put("pay_way_id", payChannel);
            checkout.put("order_status_id", CottonParam.OrdStat.PAY_CHANNEL);
            EventDispatcher.onAction("onAddPaymentChannel", checkout);
        } catch (Exception e) {
            LogUtil.warn("CottonHelper failed onAddPaymentChannel", e);
        }
    }

    /**
     * 支付记录上报，不管成功还是失败，都上报
     *
     * @param orderId
     * @param money
     * @param isSuccess
     */
    public static void onPurchase(String productId, String productName,
                                  String productDesc, float money,
                                  String orderId, int payChannel,
                                  boolean isSuccess, String remark) {
        // Delegates with null extra data to the full overload.
        onPurchase(productId, productName, productDesc, money, orderId, payChannel, isSuccess,
                remark, null);
    }

    public static void onPurchase(String productId, String productName,
                                  String productDesc, float money, String orderId, int payChannel,
                                  boolean isSuccess, String remark, JSONObject jsonObject) {
        try {

            JSONObject data = ActivationChecker.nonNullCopy(jsonObject);
            data.put("pay_time", TimeSource.getTimeStamp());
            data.putOpt("product_id", productId);
            data.putOpt("product_name", productName);
            data.putOpt("product_desc", productDesc);
            data.put("pay_money", money);
            data.put("order_id", orderId);
            data.put("pay_way_id", payChannel);
            // isSuccess selects the SUCCESS or FAILURE status, so both outcomes are reported. For
            // example, false gives FAILURE, and the remark is added only if it is non-null.
            data.put("order_status_id", isSuccess ?
                    CottonParam.OrdStat.SUCCESS : CottonParam.OrdStat.FAILURE);
            data.putOpt("remark", remark);

            // 发送充值支付的事件
            EventDispatcher.notifyEvent("onPurchase", data);

            // 上报用户的充值记录
            EventDispatcher.onAction("onPurchase", data);
        } catch (Exception e) {
            LogUtil.warn("CottonHelper failed onPurchase", e);
        }
    }

    /*
     *视图上报
     *@param actionId 视图行为ID
     */
    public static void onView(int actionId) {
        try {
            JSONObject object = new JSONObject();
            // View events use the sdk_-prefixed keys and go only through onIntervalAction, never
            // notifyEvent.
            object.put("sdk_action_id", actionId);
            object.put("sdk_action_time", TimeSource.getTimeStamp());
            EventDispatcher.onIntervalAction("onView", object);
        } catch (Exception e) {
            LogUtil.warn("CottonHelper failed onBind", e);
        }
    }
}
