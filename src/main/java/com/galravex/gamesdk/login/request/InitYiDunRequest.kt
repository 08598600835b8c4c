/*
 * Describes the initYidun call. Its reply is read through Jackson as a ResponseBean carrying
 * InitYiDunBean data, using the explicit type reference below.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.InitYiDunBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class InitYiDunRequest : BaseHttpRequest<ResponseBean<InitYiDunBean>>() {

    override fun setTypeReference(): TypeReference<ResponseBean<InitYiDunBean>> {
        return object : TypeReference<ResponseBean<InitYiDunBean>>() {}
    }

    override fun setUrl(): String {
        return "/api/user/initYidun"
    }
}
