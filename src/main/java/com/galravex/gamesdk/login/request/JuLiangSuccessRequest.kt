/*
 * Describes the call that sends the juliang report result back to the server. Its reply's data is
 * left untyped.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

/**
 * Describe: 巨量激活成功 修改标志
 */
class JuLiangSuccessRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

    override fun setUrl(): String {
        return "/api/report/syncreportRet"
    }
}
