/*
 * Sends the new-password POST and reports the result to the registered ICallback. Success also
 * shows a fixed toast. onDestroy clears the listener, but the toast still appears for a reply that
 * arrives later.
 */
package com.galravex.gamesdk.login.model

import com.galravex.gamesdk.base.mvp.BaseModel
import com.galravex.gamesdk.login.request.SetnewPasswordRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.utils.ToastUtils

class SetPasswordModel : BaseModel() {

    private var mCallback: ICallback? = null

    fun sendSetPasswordRequest(params: Map<String, Any>) {
        val request = SetnewPasswordRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {

            override fun onRequestSuccess(data: ResponseBean<*>) {
                mCallback?.setSuccess()
                // Shown after the listener returns, whether or not a listener is set.
                ToastUtils.show("修改成功");
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                mCallback?.setDefeat(data)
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
        fun setSuccess()
        fun setDefeat(data: ResponseBean<*>)
    }
}
