/*
 * Describes the initialisation call at getPromoteAmount. Its reply is parsed into a ResponseBean
 * carrying InitBean data, using the type reference declared below.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.utils.bean.InitBean

/**
 * Describe: 初始化 INIT
 */
class InitRequest : BaseHttpRequest<ResponseBean<InitBean>>() {

    override fun setTypeReference(): TypeReference<ResponseBean<InitBean>> {
        return object : TypeReference<ResponseBean<InitBean>>() {}
    }

    override fun setUrl(): String {
        return "/api/user/getPromoteAmount"
    }
}
