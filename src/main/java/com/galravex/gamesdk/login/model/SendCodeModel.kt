/*
 * Asks the server to send a verification code to one phone number and reports the result to an
 * ICallback. The request body holds the single "phone" key.
 */
package com.galravex.gamesdk.login.model

import com.galravex.gamesdk.login.request.SendCodeRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class SendCodeModel {

    /**
     * Public and writable directly, so it can be set without setCallback. It is read only when the
     * reply arrives.
     */
    var mCallback: ICallback? = null

    fun sendCode(phone: String) {
        // The body is built here, so callers pass only the number.
        val map: MutableMap<String, Any> = mutableMapOf()
        map.put("phone", phone);
        val request = SendCodeRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            // The reply is nullable here and unused, so a success with no body still reaches
            // sendCodeSuccess.
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                mCallback?.sendCodeSuccess()
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.sendCodeDefeat(data)
            }

        });
        request.sendPostRequest(map)
    }

    fun setCallback(callback: ICallback) {
        mCallback = callback;
    }

    interface ICallback {
        fun sendCodeSuccess()
        fun sendCodeDefeat(data: ResponseBean<*>)
    }
}
