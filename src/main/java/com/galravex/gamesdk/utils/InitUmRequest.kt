/*
 * Supplies the um endpoint path and a TypeReference that BaseHttpRequest uses to deserialize each
 * reply into ResponseBean<UmengStatusBean>.
 */
package com.galravex.gamesdk.utils

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.ui.pay.bean.UmengStatusBean

class InitUmRequest :
    BaseHttpRequest</*出参*/ResponseBean<UmengStatusBean>>() {
    override fun setUrl(): String = "api/user/um"
    /**
     * An anonymous subclass keeps the generic type readable at runtime.
     */
    override fun setTypeReference(): TypeReference<*> =
        object : TypeReference<ResponseBean<UmengStatusBean>>() {}
}
