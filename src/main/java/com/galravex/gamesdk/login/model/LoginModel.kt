/*
 * Runs the two login flows, password login and code login, and spreads each result to three
 * places: the registered ICallback, the stored session in LoginSp and the SDK-wide login notice in
 * GameSDkConstant. Both flows save the same seven LoginBean fields. They differ only in side
 * effects: password login shows toasts, while code login clears FloatPopup messages on both
 * outcomes. onDestroy only drops the local listener, so replies still update LoginSp and
 * GameSDkConstant afterwards.
 */
package com.galravex.gamesdk.login.model

import com.galravex.gamesdk.base.mvp.BaseModel
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.request.CodeLoginRequest
import com.galravex.gamesdk.login.request.LoginRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.ToastUtils
import com.galravex.gamesdk.widget.floatview.FloatPopup

/**
 * Declared open so other classes can extend it; no member is open, so only new members can be
 * added.
 */
open class LoginModel : BaseModel() {

    private var mCallback: ICallback? = null

    fun sendLoginRequest(params: Map<String, Any>) {
        val request = LoginRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<LoginBean>>() {
            // The listener is told before the session is saved. Code inside loginSuccess that
            // reads LoginSp synchronously therefore still sees the previous login's values.
            override fun onRequestSuccess(data: ResponseBean<LoginBean>) {
                mCallback?.loginSuccess()
                ToastUtils.show("登录成功")
                // Saves uid, token, user name, mobile, age status and the two chat-service fields
                // as one record; data.data is assumed non-null on success.
                LoginSp.saveLoginInfo(
                    data.data.uid,
                    data.data.token,
                    data.data.userName,
                    data.data.mobile,
                    data.data.ageStatus,
                    data.data.open_chat_service,
                    data.data.chat_service
                );
                GameSDkConstant.callbackLoginSuccess(data.data)
            }

            // A failure is reported three ways: to the listener, as a toast of the server message,
            // and as code plus message to the SDK-wide handler.
            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.loginDefeat(data)
                ToastUtils.show(data.msg)
                GameSDkConstant.callbackLoginDefeat(data.code, data.msg)
            }

        })
        request.sendPostRequest(params)
    }

    /**
     * Same save-and-notify path as sendLoginRequest but with no toasts. Here FloatPopup messages
     * are cleared after either outcome.
     */
    fun sendCodeLoginRequest(params: Map<String, Any>) {
        val request = CodeLoginRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<LoginBean>>() {
            override fun onRequestSuccess(data: ResponseBean<LoginBean>) {
                mCallback?.loginSuccess()
                LoginSp.saveLoginInfo(
                    data.data.uid,
                    data.data.token,
                    data.data.userName,
                    data.data.mobile,
                    data.data.ageStatus,
                    data.data.open_chat_service,
                    data.data.chat_service
                );
                GameSDkConstant.callbackLoginSuccess(data.data)
                // Runs after the SDK-wide notice, so messages that notice posts synchronously to
                // FloatPopup are removed too.
                FloatPopup.getInstance().removeAllMessages()
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.loginDefeat(data)
                GameSDkConstant.callbackLoginDefeat(data.code, data.msg)
                FloatPopup.getInstance().removeAllMessages()
            }

        })
        request.sendPostRequest(params)
    }

    override fun onDestroy() {
        mCallback = null;
    }

    fun setCallback(callback: ICallback) {
        mCallback = callback;
    }

    interface ICallback {
        fun loginSuccess()
        fun loginDefeat(data: ResponseBean<*>)
    }

}
