/*
 * Describes the app-parameter call: the path handed to BaseHttpRequest and the Jackson type that
 * reads the reply as ResponseBean of AlBean.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.utils.bean.AlBean

class AppParamRequest : BaseHttpRequest<ResponseBean<AlBean>>() {
    /**
     * An anonymous subclass keeps the full generic type at runtime, so Jackson can build the
     * nested AlBean.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<AlBean>> {
        return object : TypeReference<ResponseBean<AlBean>>() {}
    }

    override fun setUrl(): String {
        return "/api/user/appParam"
    }
}
