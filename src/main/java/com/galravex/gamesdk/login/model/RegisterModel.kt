/*
 * Registers an account by password or by code and, on success, treats the new account as logged
 * in. Each path saves the session to LoginSp, marks the LoginBean as a registration and sends it
 * through the same SDK-wide login-success call the login flow uses. Failures reach only the
 * listener. With no BaseModel base and no onDestroy, the listener stays referenced until
 * setCallback replaces it.
 */
package com.galravex.gamesdk.login.model

import com.galravex.gamesdk.login.LoginConstants
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.request.CodeRegisterRequest
import com.galravex.gamesdk.login.request.RegisterRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.GameSDkConstant

class RegisterModel {

    private var mCallback: ICallback? = null

    /**
     * The success path runs in a fixed order: listener, then LoginSp, then the register flag, then
     * the SDK-wide notice.
     */
    fun sendRegister(params: Map<String, Any>) {
        val request = RegisterRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<LoginBean>>() {
            override fun onRequestSuccess(data: ResponseBean<LoginBean>) {
                // The listener gets the same LoginBean object before reigster is set below. Code
                // that reads the flag synchronously inside registerSuccess does not see
                // IS_REGISTER.
                mCallback?.registerSuccess(data)
                LoginSp.saveLoginInfo(
                    data.data.uid,
                    data.data.token,
                    data.data.userName,
                    data.data.mobile,
                    data.data.ageStatus,
                    data.data.open_chat_service,
                    data.data.chat_service
                );
                // Marking the bean before callbackLoginSuccess lets the SDK-wide login handler
                // tell a new registration from a plain login.
                data.data.reigster = LoginConstants.IS_REGISTER
                GameSDkConstant.callbackLoginSuccess(data.data)
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.registerDefeat(data)
            }
        })
        request.sendPostRequest(params)
    }

    /**
     * Identical to sendRegister except for CodeRegisterRequest, so changes to the success path
     * belong in both.
     */
    fun codeRegister(params: Map<String, Any>) {
        val request = CodeRegisterRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<LoginBean>>() {
            override fun onRequestSuccess(data: ResponseBean<LoginBean>) {
                mCallback?.registerSuccess(data)
                LoginSp.saveLoginInfo(
                    data.data.uid,
                    data.data.token,
                    data.data.userName,
                    data.data.mobile,
                    data.data.ageStatus,
                    data.data.open_chat_service,
                    data.data.chat_service
                );
                data.data.reigster = LoginConstants.IS_REGISTER
                GameSDkConstant.callbackLoginSuccess(data.data)
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.registerDefeat(data)
            }
        })
        request.sendPostRequest(params)
    }

    fun setCallback(callback: ICallback) {
        mCallback = callback
    }

    interface ICallback {
        fun registerSuccess(data: ResponseBean<LoginBean>)
        fun registerDefeat(data: ResponseBean<*>)
    }

}
