/*
 * Sends the password-change POST and, on success, reports the ChangePhoneBean reply both to the
 * registered ICallback and SDK-wide through GameSDkConstant. Failures go only to the ICallback.
 * mCallback is read when the reply arrives, so onDestroy drops the local listener.
 */
package com.galravex.gamesdk.login.model

import com.galravex.gamesdk.base.mvp.BaseModel
import com.galravex.gamesdk.login.bean.ChangePhoneBean
import com.galravex.gamesdk.login.request.ChangePassWordRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.utils.GameSDkConstant

class ChangePassWordModel : BaseModel() {

    private var mCallback: ICallback? = null

    fun sendChangeRequest(params: Map<String, Any>) {
        val request = ChangePassWordRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<ChangePhoneBean>>() {

            override fun onRequestSuccess(data: ResponseBean<ChangePhoneBean>) {
                // The local listener is told first. The GameSDkConstant notice below runs even
                // when no listener is set or onDestroy has cleared it.
                mCallback?.changeSuccess(data);
                GameSDkConstant.callbackChangeSuccess(data.data)
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.changeDefeat(data)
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
        fun changeSuccess(data: ResponseBean<ChangePhoneBean>)
        fun changeDefeat(data: ResponseBean<*>)
    }
}
