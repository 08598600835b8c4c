/*
 * Describes the data-collection call. Unlike the other requests shown, it overrides the base URL
 * as well as the path.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.network.bean.ResponseBean

/**
 * Describe: 采集
 */
class CollectRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

    /**
     * Sends this request to the host held in HttpConstant.collectUrl, replacing whatever base
     * address BaseHttpRequest would otherwise use.
     */
    override fun setBaseUrl(): String {
        return HttpConstant.collectUrl
    }

    override fun setUrl(): String {
        return "/api/collect/collect"
    }
}
