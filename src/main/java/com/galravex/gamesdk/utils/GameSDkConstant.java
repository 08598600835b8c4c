/*
 * Keeps the application context and three game listeners in static fields shared across the SDK.
 * init stores the context, sets up the HTTP manager with the base address and, when a token is
 * saved, an X-Token header, then sends the init request. Success reports only the reply's code to
 * the callback, and failure only shows the reply's message. Each callback method forwards to
 * whichever listener is set when it runs.
 */
package com.galravex.gamesdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galravex.gamesdk.base.CallBackListener;
import com.galravex.gamesdk.buggly.BugReport;
import com.galravex.gamesdk.callback.InitCallback;
import com.galravex.gamesdk.login.bean.ChangePhoneBean;
import com.galravex.gamesdk.login.bean.LoginBean;
import com.galravex.gamesdk.login.request.InitRequest;
import com.galravex.gamesdk.network.BaseHttpRequest;
import com.galravex.gamesdk.network.HttpConstant;
import com.galravex.gamesdk.network.base.common.HttpRequestManager;
import com.galravex.gamesdk.network.bean.ResponseBean;
import com.galravex.gamesdk.sp.LoginSp;
import com.galravex.gamesdk.utils.bean.InitBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's start and the game's listeners. A game sets HttpConstant.BASE_URL, calls init, sets
 * its listeners and opens PasswordLoginActivity. A listener that is not set is not called.
 */
public class GameSDkConstant {
    /**
     * Null until the first init, so it also tells whether init has run before.
     */
    private static Context mContext;
    private static CallBackListener<LoginBean> mLoginListener;
    private static CallBackListener<ChangePhoneBean> mChangeListener;
    private static CallBackListener<String> mVerifyListener;

    public static Context getContext() {
        return mContext;
    }

    public static void init(Context context, final InitCallback callback) {
        if (mContext == null) {
            // Only the first init registers: a second register would hand each crash to itself.
            BugReport.register(context.getApplicationContext());
        }
        // The application context is kept so that the static field does not hold an activity.
        mContext = context.getApplicationContext();
        Map<String, String> headers = new HashMap<>();
        String token = LoginSp.INSTANCE.getToken();
        // With no saved token, the headers map goes out empty.
        if (!TextUtils.isEmpty(token)) {
            headers.put("X-Token", token);
        }
        // HttpConstant.BASE_URL must be set before this line runs, since it is read here.
        HttpRequestManager.init(HttpConstant.BASE_URL, headers);
        InitRequest request = new InitRequest();
        request.setCallback(new BaseHttpRequest.Callback<ResponseBean<InitBean>>() {
            @Override
            public void onRequestSuccess(ResponseBean<InitBean> data) {
                // Only the code is passed on; the InitBean data is dropped.
                callback.initSuccess(data.getCode());
            }

            @Override
            public void onRequestDefeat(ResponseBean<?> data) {
                // On failure the InitCallback is not called, so the game learns of it only through
                // the toast.
                ToastUtils.show(data.getMsg());
            }
        });
        request.sendPostRequest();
    }

    public static void setLoginListener(CallBackListener<LoginBean> listener) {
        mLoginListener = listener;
    }

    public static void setChangeListener(CallBackListener<ChangePhoneBean> listener) {
        mChangeListener = listener;
    }

    public static void setVerifyListener(CallBackListener<String> listener) {
        mVerifyListener = listener;
    }

    public static void callbackLoginSuccess(LoginBean bean) {
        if (mLoginListener != null) {
            mLoginListener.onSuccess(bean);
        }
    }

    public static void callbackLoginDefeat(int code, String msg) {
        if (mLoginListener != null) {
            mLoginListener.onFailure(code, msg);
        }
    }

    public static void callbackChangeSuccess(ChangePhoneBean bean) {
        if (mChangeListener != null) {
            mChangeListener.onSuccess(bean);
        }
    }

    public static void callbackChangeError(int code, String msg) {
        if (mChangeListener != null) {
            mChangeListener.onFailure(code, msg);
        }
    }

    /**
     * The code is not passed on; the listener gets only the data.
     */
    public static void callbackSetSuccess(int code, String data) {
        if (mVerifyListener != null) {
            mVerifyListener.onSuccess(data);
        }
    }
}
