/*
 * Constant tables for the logging API. Action holds event names, Key holds field names, and Value
 * holds numeric codes for SDK screen and click events. The three annotation types group int codes
 * for game actions, registration types and order states. None of these classes has behaviour of
 * its own. Nothing here links a name to a code, so each value must stay consistent with whatever
 * reads it on the receiving side.
 */
package com.u2020.sdk.logging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CottonParam {

    /**
     * Event names sent as action identifiers. Each string is the wire value, and it does not
     * always match the field name: PLAY sends "onGameAction", so search for the string rather than
     * the constant when tracing usage.
     */
    public static class Action {
        public static final String START = "onStart";
        public static final String VIEW = "onView";
        public static final String VIEW_PAYMENT = "onViewPayment";
        public static final String REGISTER = "onRegister";
        public static final String LOGIN = "onLogin";
        public static final String PURCHASE = "onPurchase";
        /**
         * The sent name is "onGameAction", not "onPlay".
         */
        public static final String PLAY = "onGameAction";
        public static final String ADD_PAYMENT_CHANNEL = "onAddPaymentChannel";
        public static final String CHECKOUT = "onCheckout";
        public static final String BIND = "onBind";
    }

    /**
     * Field names for event payloads. Several constants differ from their strings, so code that
     * builds or parses payloads must use the string shown here.
     */
    public static final class Key {
        public static final String UID = "uid";
        /**
         * ACTION_ID and ACTION_PARAM are plain key strings; they carry no link to Action or Value
         * in this class.
         */
        public static final String ACTION_ID = "action_id";
        public static final String ACTION_PARAM = "action_param";
        public static final String SERVER_ID = "server_id";
        public static final String SERVER_NAME = "server_name";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_NAME = "role_name";
        public static final String ROLE_LEVEL = "role_level";
        public static final String PAY_MONEY = "pay_money";
        public static final String REMAIN_CURRENCY = "remain_currency";
        /**
         * ACCOUNT sends "user_name", PHONE sends "phone_number" and VIP sends "vip_level", so
         * renaming a constant never changes the wire key, but editing the string does.
         */
        public static final String ACCOUNT = "user_name";
        public static final String PHONE = "phone_number";
        public static final String EMAIL = "email";
        public static final String FIGHT = "fight";
        public static final String VIP = "vip_level";
        public static final String EVENT_TYPE = "event_type";
        public static final String ORDER_ID = "order_id";
        public static final String CP_ORDER_ID = "cp_order_id";
        public static final String ROLE_CAREER = "role_career";
        public static final String ROLE_CREATE_TIME = "role_create_time";
        /**
         * A separate key from SERVER_ID ("server_id"), so both can appear in one payload.
         */
        public static final String SERVER_ID_STR = "server_id_str";
        public static final String TRUE_NAME = "true_name";
        public static final String ID_CARD = "id_card";
        public static final String ROLE_SEX = "role_sex";
        public static final String PRODUCT_NAME = "product_name";
        public static final String PRODUCT_ID = "product_id";
        /**
         * Key.QQ is a string field name and is unrelated to the int RegType.QQ below.
         */
        public static final String QQ = "qq";
        public static final String PRODUCT_DESC = "product_desc";

    }

    /**
     * Numeric codes for SDK screens (VIEW_OPEN) and clicks (ACTION_CLICK). All are multiples of
     * ten from 10 to 670, but they are declared out of numeric order. For example,
     * SDK_ACTION_CLICK_RANDOM_ACCOUNT = 50 is declared after SDK_VIEW_OPEN_RECHARGE_RECORD = 180.
     * Check a new code against the whole list for duplicates, not just the last entry. 600 is the
     * only multiple of ten in that range with no constant.
     */
    public static final class Value {

        //启动app时触发
        public static final int SDK_START = 10;
        //打开注册界面
        public static final int SDK_VIEW_OPEN_REGISTER = 20;
        //打开登录界面
        public static final int SDK_VIEW_OPEN_LOGIN = 30;
        //关闭登陆界面触发
        public static final int SDK_VIEW_CLOSE_LOGIN = 40;
        //点击已有账号登录触发
        public static final int SDK_ACTION_CLICK_EXISTED_ACCOUNT = 100;
        //点击忘记密码触发
        public static final int SDK_ACTION_CLICK_FORGET_PASSWORD = 110;
        //点击忘记密码界面确定
        public static final int SDK_ACTION_CLICK_FORGET_PASSWORD_OK = 120;
        //打开强制实名认证触发
        public static final int SDK_VIEW_OPEN_MANDATORY_REAL_NAME = 130;
        //打开强制绑定手机触发
        public static final int SDK_VIEW_OPEN_MANDATORY_BIND_PHONE = 140;
        //是否浮动按钮点击触发
        public static final int SDK_ACTION_CLICK_FLOAT_BUTTON = 150;
        //打开信息对话框
        public static final int SDK_VIEW_OPEN_INFO_DIALOG = 160;
        //打开充值记录界面
        public static final int SDK_VIEW_OPEN_RECHARGE_RECORD = 180;
        //点击随机账号注册触发
        public static final int SDK_ACTION_CLICK_RANDOM_ACCOUNT = 50;
        //点击注册触发
        public static final int SDK_ACTION_CLICK_REGISTER = 60;
        //点击手机登录触发
        public static final int SDK_ACTION_CLICK_LOGIN_PHONE = 70;
        //点击获取验证码触发
        public static final int SDK_ACTION_CLICK_GET_AUTH_CODE = 80;
        //点击登陆按钮触发
        public static final int SDK_ACTION_CLICK_LOGIN = 90;
        //打开管理中心界面触发
        public static final int SDK_VIEW_OPEN_ACCOUNT = 200;
        //点击管理中心触发
        public static final int SDK_ACTION_CLICK_CENTER_ACCOUNT = 190;
        //点击充值记录触发
        public static final int SDK_ACTION_CLICK_RECHARGE_RECORD = 170;
        //打开账号升级界面触发
        public static final int SDK_VIEW_OPEN_ACCOUNT_UPGRADE = 230;
        //从账号升级打开绑定触发
        public static final int SDK_VIEW_OPEN_GUIDE_BIND_PHONE_FROM_ACCOUNT_UPGRADE = 220;
        //点击账号升级按钮触发
        public static final int SDK_ACTION_CLICK_ACCOUNT_UPGRADE = 210;
        //点击账号升级获取验证码触发
        public static final int SDK_ACTION_CLICK_ACCOUNT_UPGRADE_GET_AUTH_CODE = 240;
        //点击账号升级升级按钮触发
        public static final int SDK_ACTION_CLICK_ACCOUNT_UPGRADE_UPGRADE_ACCOUNT = 250;
        //点击修改密码触发
        public static final int SDK_ACTION_CLICK_MODIFY_PASSWORD = 260;
        //从修改密码打开绑定触发
        public static final int SDK_VIEW_OPEN_GUIDE_BIND_PHONE_FROM_MODIFY_PASSWORD = 270;
        //打开修改密码界面触发
        public static final int SDK_VIEW_OPEN_MODIFY_PASSWORD = 280;
        //点击确定修改密码触发
        public static final int SDK_ACTION_CLICK_OK_MODIFY_PASSWORD = 290;
        //点击绑定手机触发
        public static final int SDK_ACTION_CLICK_BIND_PHONE = 300;
        //启动绑定手机界面触发
        public static final int SDK_VIEW_OPEN_BIND_PHONE = 310;
        //点击绑定手机界面获取验证码触发
        public static final int SDK_ACTION_CLICK_BIND_PHONE_GET_AUTH_CODE = 320;
        //点击绑定手机界面绑定触发
        public static final int SDK_ACTION_CLICK_BIND_PHONE_BINDING = 330;
        //点击实名认证触发
        public static final int SDK_ACTION_CLICK_REAL_NAME = 340;
        //打开实名认证界面触发
        public static final int SDK_VIEW_OPEN_REAL_NAME = 350;
        //点击实名认证界面确定触发
        public static final int SDK_ACTION_CLICK_OK_REAL_NAME = 360;
        //点击退出触发
        public static final int SDK_ACTION_CLICK_LOGOUT = 370;
        //打开官方网站界面触发
        public static final int SDK_VIEW_OPEN_OFFICIAL_WEBSITE = 390;
        //点击进入官网触发
        public static final int SDK_ACTION_CLICK_OFFICIAL_WEBSITE = 380;
        //点击礼包触发
        public static final int SDK_ACTION_CLICK_GIFT_BAG = 400;
        //打开礼包界面
        public static final int SDK_VIEW_OPEN_GIFT_BAG = 410;
        //点击礼包详情
        public static final int SDK_ACTION_CLICK_GIFT_BAG_DETAIL = 420;
        //点击礼包领取
        public static final int SDK_ACTION_CLICK_GIFT_BAG_GET = 430;
        //点击礼包保存
        public static final int SDK_ACTION_CLICK_GIFT_BAG_SAVE = 440;
        //打开礼包保存界面
        public static final int SDK_VIEW_OPEN_GIFT_BAG_SAVE = 450;
        //点击公告触发
        public static final int SDK_ACTION_CLICK_ANNOUNCEMENT = 460;
        //点击最新公告触发
        public static final int SDK_ACTION_CLICK_ANNOUNCEMENT_NEW_NEWS = 470;
        //打开最新公告界面触发
        public static final int SDK_VIEW_OPEN_ANNOUNCEMENT_NEW_NEWS = 480;
        //点击历史公告触发
        public static final int SDK_ACTION_CLICK_ANNOUNCEMENT_HISTORY_NEWS = 490;
        //打开历史公告历史界面触发
        public static final int SDK_VIEW_OPEN_ANNOUNCEMENT_HISTORY_NEWS = 500;
        //点击游戏集市
        public static final int SDK_ACTION_CLICK_GAME_HUB = 510;
        //打开游戏集市
        public static final int SDK_VIEW_OPEN_GAME_HUB = 520;
        //点击客服中心
        public static final int SDK_ACTION_CLICK_CUSTOMER_SERVICE = 530;
        //打开客服中心
        public static final int SDK_VIEW_OPEN_CUSTOMER_SERVICE = 540;
        //点击拨打电话客服
        public static final int SDK_ACTION_CLICK_CUSTOMER_SERVICE_CALL_PHONE = 550;
        //打开拨打电话客服界面
        public static final int SDK_VIEW_OPEN_CUSTOMER_SERVICE_CALL_PHONE = 560;
        //点击添加QQ帮助
        public static final int SDK_ACTION_CLICK_CUSTOMER_SERVICE_ADD_QQ = 570;
        //打开添加QQ帮助界面
        public static final int SDK_VIEW_OPEN_CUSTOMER_SERVICE_ADD_QQ = 580;
        //点击添加QQ帮助群
        public static final int SDK_ACTION_CLICK_CUSTOMER_SERVICE_ADD_QQ_GROUP = 590;
        //点击在线客服
        public static final int SDK_ACTION_CLICK_CUSTOMER_SERVICE_ONLINE = 610;
        //打开在线客服界面
        public static final int SDK_VIEW_OPEN_CUSTOMER_SERVICE_ONLINE = 620;
        //点击退出游戏
        public static final int SDK_ACTION_CLICK_EXIT_SDK = 630;
        //打开退出游戏界面
        public static final int SDK_VIEW_OPEN_EXIT_SDK = 640;
        //点击退出
        public static final int SDK_ACTION_CLICK_EXIT_SDK_OK = 660;
        //点击取消
        public static final int SDK_ACTION_CLICK_EXIT_SDK_CANCEL = 650;
        //点击关闭
        public static final int SDK_ACTION_CLICK_EXIT_SDK_CLOSE = 670;


    }

    /**
     * With CLASS retention the annotation is recorded in class files but cannot be read by
     * reflection at runtime. It serves only as a named container whose members are implicitly
     * public static final ints. GameAction codes run consecutively from 1 to 6.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface GameAction {
        int SELECT_SERVER = 1;
        int CREATE_ROLE = 2;
        int ENTER_GAME = 3;
        int LEVEL_UP = 4;
        int EXIT_GAME = 5;
        int DEFINED_EVENT = 6;
    }

    /**
     * Registration types numbered consecutively from 1 (NORMAL) to 10 (OTHER). A range check of
     * 1–10 therefore covers every constant here.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface RegType {
        int NORMAL = 1;

        int RANDOM = 2;

        int PHONE = 3;

        int DEVICE = 4;
        /**
         * 短信
         */
        int TEXT_MSG = 5;
        /**
         * 微信
         */
        int WECHAT = 6;
        /**
         * QQ
         */
        int QQ = 7;
        /**
         * 微博
         */
        int WEIBO = 8;
        /**
         * MHA
         */
        int MHA = 9;
        /**
         * 其他
         */
        int OTHER = 10;
    }

    /**
     * Order states are not contiguous: SUCCESS is 1, while CREATION, PAY_VIEW, PAY_CHANNEL and
     * FAILURE are 11, 12, 13 and 14. The declaration order runs 13, 12, 11, 14. A range test of
     * 11–14 misses SUCCESS.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface OrdStat {
        int SUCCESS = 1;

        int PAY_CHANNEL = 13;

        int PAY_VIEW = 12;

        int CREATION = 11;

        int FAILURE = 14;
    }

}
