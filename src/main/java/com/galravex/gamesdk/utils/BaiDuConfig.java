/*
 * Single shared wrapper around the BaiduAction tracking library. init_baidu sets it up with the
 * app id and secret on the SDK context. Each other method logs one fixed action name: "LOGIN",
 * "REGISTER", "PURCHASE" or "CREATE_ROLE".
 */
package com.galravex.gamesdk.utils;

import android.util.Log;

import com.baidu.mobads.action.BaiduAction;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuConfig {

    private final static String TAG = "BaiDuConfig";
    private static BaiDuConfig baiDuConfig;



    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static BaiDuConfig instance() {

        if (baiDuConfig == null) {

            baiDuConfig = new BaiDuConfig();
        }
        return baiDuConfig;
    }

    private BaiDuConfig() {

    }

    public void init_baidu(Long baiduAppId, String baiduAppSecret){
        // 关闭SDK日志输出
        BaiduAction.setPrintLog(false);
        BaiduAction.init(GameSDkConstant.getContext(),baiduAppId,baiduAppSecret);
        // 激活间隔设为1天
        BaiduAction.setActivateInterval(GameSDkConstant.getContext(),1);
        Log.d(TAG,"百度初始化");
    }

    /**
     登录上报
     */
    public void login_baidu(){

        BaiduAction.logAction("LOGIN");
        Log.d(TAG,"百度上报登录");
    }

    /**
     注册上报
     */
    public void register_baidu(){

        BaiduAction.logAction("REGISTER");
        Log.d(TAG,"百度上报注册");
    }

    /**
     支付上报
     *@param money   购买金额（元）
     */
    public void pay_baidu(Long money) throws JSONException {

        JSONObject json = new JSONObject();
        // The amount goes in as the "purchase_money" field. A JSONException from building the
        // object reaches the caller instead of being caught here.
        json.put("purchase_money",money);
        BaiduAction.logAction("PURCHASE", json);
        Log.d(TAG,"百度上报支付");
    }


    /**
     创角上报
     */
    public void create(){

        BaiduAction.logAction("CREATE_ROLE");
        Log.d(TAG,"百度上报创角");
    }


}
