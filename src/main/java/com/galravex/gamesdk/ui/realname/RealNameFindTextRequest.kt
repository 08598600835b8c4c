/*
 * Sends to /v1/Identify/findAntiText on the HttpConstant.boxFindRealTest host, overriding the
 * default base URL. Replies are read as a ResponseBean whose payload type is left open.
 */
package com.galravex.gamesdk.ui.realname

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.network.bean.ResponseBean

class RealNameFindTextRequest : BaseHttpRequest<ResponseBean<*>>() {


    override fun setBaseUrl(): String {
        return HttpConstant.boxFindRealTest
    }

    override fun setUrl(): String {
        return "/v1/Identify/findAntiText"
    }

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {

        }
    }
}
