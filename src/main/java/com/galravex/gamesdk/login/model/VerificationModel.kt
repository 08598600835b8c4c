/*
 * Sends the verification POST and passes the result to the registered ICallback. A success is also
 * forwarded to the SDK-wide handler in GameSDkConstant as the response code and a text form of the
 * payload. Failures reach only the listener, and onDestroy drops it.
 */
package com.galravex.gamesdk.login.model

import com.galravex.gamesdk.base.mvp.BaseModel
import com.galravex.gamesdk.login.request.VerificationRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.utils.GameSDkConstant

class VerificationModel : BaseModel() {

    private var mCallback: ICallback? = null

    fun sendChangeRequest(params: Map<String, Any>) {
        val request = VerificationRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {

            override fun onRequestSuccess(data: ResponseBean<*>) {
                mCallback?.verSuccess();
                // The string template turns any payload type into text, so a null payload arrives
                // as the text "null" rather than as null.
                GameSDkConstant.callbackSetSuccess(data.code, "${data.data}")
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.verDefeat(data)
            }

        });
        request.sendPostRequest(params)
    }

    override fun onDestroy() {
        mCallback = null
    }

    fun setCallback(callback: ICallback) {
        mCallback = callback;
    }

    interface ICallback {
        fun verSuccess()
        fun verDefeat(data: ResponseBean<*>)
    }
}
