/*
 * Sends the phone-change POST and, on success, tells the registered listener and copies the new
 * number from a shared-preferences file into LoginSp. Failures only reach the listener. The number
 * is not taken from the response, so it must already be stored before the reply arrives.
 */
package com.galravex.gamesdk.login.model

import android.content.Context
import com.galravex.gamesdk.base.mvp.BaseModel
import com.galravex.gamesdk.login.request.ChangePhoneRequest2
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.GameSDkConstant

class ChangePhoneModel2 : BaseModel() {

    private var mCallback: ICallback? = null

    fun sendChangeRequest(params: Map<String, Any>) {
        val request = ChangePhoneRequest2()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {

            override fun onRequestSuccess(data: ResponseBean<*>) {
                // Copying the field to a local keeps the null check and the calls below on one
                // value. With no listener, for example after onDestroy, the success is ignored and
                // LoginSp is left unchanged.
                val callback = mCallback
                if (callback != null) {
                    callback.changeSuccess()
                    // Reads "phone" from the private "changephone" preferences file. If no value
                    // was stored there, the getString default is what reaches LoginSp.
                    val sp = GameSDkConstant.getContext().getSharedPreferences("changephone", Context.MODE_PRIVATE)
                    val phone = sp.getString("phone", "")
                    LoginSp.setPhone(phone!!)
                }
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
        fun changeSuccess()
        fun changeDefeat(data: ResponseBean<*>)
    }
}
