/*
 * Fetches a tourist account with a parameterless POST and hands the TouristAccountBean reply, or
 * the failure, to the registered ICallback. It does not extend BaseModel and has no onDestroy, so
 * nothing here clears the listener. setCallback must run before the reply arrives for the result
 * to be seen.
 */
package com.galravex.gamesdk.login.model

import com.galravex.gamesdk.login.bean.TouristAccountBean
import com.galravex.gamesdk.login.request.TouristAccountGetRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class KeyRegisterModel {

    private var mCallback: ICallback? = null

    fun getAccountRequest() {
        val request = TouristAccountGetRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<TouristAccountBean>>() {
            override fun onRequestSuccess(data: ResponseBean<TouristAccountBean>) {
                mCallback?.getAccountSuccess(data)
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.getAccountDefeat(data)
            }
        })
        request.sendPostRequest()
    }

    fun setCallback(callback: ICallback) {
        mCallback = callback;
    }

    interface ICallback {
        fun getAccountSuccess(data: ResponseBean<TouristAccountBean>)
        fun getAccountDefeat(data: ResponseBean<*>)
    }
}
