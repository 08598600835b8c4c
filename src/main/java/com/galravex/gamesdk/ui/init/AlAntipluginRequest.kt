/*
 * Sends to /api/user/checkSecurity on the HttpConstant.Ali host rather than the default base URL,
 * because setBaseUrl is overridden, and reads replies as a ResponseBean with an untyped payload.
 */
package com.galravex.gamesdk.ui.init

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.network.bean.ResponseBean

class AlAntipluginRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setBaseUrl(): String {
        return HttpConstant.Ali
    }

    override fun setUrl(): String {
        return "/api/user/checkSecurity"
    }

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {

        }
    }
}
