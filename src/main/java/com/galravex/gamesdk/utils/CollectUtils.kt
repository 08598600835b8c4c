/*
 * Reports an activation event: initActivate fires a CollectRequest with the given params and only
 * logs the server message under the tag Collect, returning nothing to the caller.
 */
package com.galravex.gamesdk.utils

import android.util.Log
import com.galravex.gamesdk.login.request.CollectRequest
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

object CollectUtils {
    /**
     * 初始化激活
     */
    fun initActivate(params: MutableMap<String, Any>) {
        val request = CollectRequest()
        request.callback = object : BaseHttpRequest.Callback<ResponseBean<*>?>() {

            override fun onRequestSuccess(data: ResponseBean<*>?) {
                // Null data, on success or on failure, logs nothing.
                if (data != null) {
                    Log.d("Collect", "" + data.msg)
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                if (data != null) {
                    Log.d("Collect", "请求失败！" + data.msg)
                }
            }
        }
        request.sendPostRequest(params, 1)
    }
}
