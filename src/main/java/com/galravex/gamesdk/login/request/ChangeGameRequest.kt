/*
 * Describes the call to switch to another in-game account. Only the endpoint path is fixed, and
 * the reply's data type is left open.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

/**
 * @desc：请求切换小号
 */
class ChangeGameRequest : BaseHttpRequest<ResponseBean<*>?>() {

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>?>() {}
    }

    override fun setUrl(): String {
        return "/api/user/user_play"
    }
}
