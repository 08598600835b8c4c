/*
 * Describes the juliang report call. Its reply is parsed as a ResponseBean carrying JuLiangBean
 * data, using the type reference declared below.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.JuLiangBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

/**
 * Describe: 巨量
 */
class JuLiangRequest : BaseHttpRequest<ResponseBean<JuLiangBean>>() {

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<JuLiangBean>>() {}
    }

    override fun setUrl(): String {
        return "/api/report/juliang"
    }
}
