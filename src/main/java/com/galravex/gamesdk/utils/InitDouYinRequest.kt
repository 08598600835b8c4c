/*
 * Supplies the douyin endpoint path and a TypeReference that BaseHttpRequest uses to deserialize
 * each reply into ResponseBean<DouYinBean>.
 */
package com.galravex.gamesdk.utils

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.DouYinBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class InitDouYinRequest :
    BaseHttpRequest</*出参*/ResponseBean<DouYinBean>>() {
    override fun setUrl(): String = "/api/user/douyin"
    /**
     * An anonymous subclass keeps the generic type readable at runtime.
     */
    override fun setTypeReference(): TypeReference<*> =
        object : TypeReference<ResponseBean<DouYinBean>>() {}
}
