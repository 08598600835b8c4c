/*
 * Sends the phone-binding POST and passes its outcome to the ICallback registered through
 * setCallback. The request holds a listener that reads mCallback only when the response arrives,
 * not when sending. So a callback set after sending but before the reply is still told, and
 * clearing it in onDestroy silences any reply still pending.
 */
package com.galravex.gamesdk.login.model

import com.galravex.gamesdk.base.mvp.BaseModel
import com.galravex.gamesdk.login.request.BindPhoneRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class BindPhoneModel : BaseModel() {

    private var mCallback: ICallback? = null

    fun sendBindRequest(params: Map<String, Any>) {
        val request = BindPhoneRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {

            override fun onRequestSuccess(data: ResponseBean<*>) {
                mCallback?.bindSuccess()
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.bindDefeat(data)
            }

        })
        request.sendPostRequest(params)
    }

    override fun onDestroy() {
        mCallback = null
    }

    /**
     * Replaces any earlier listener; only one is kept at a time.
     */
    fun setCallback(callback: ICallback) {
        mCallback = callback;
    }

    interface ICallback {
        fun bindSuccess()
        fun bindDefeat(data: ResponseBean<*>)
    }


}
