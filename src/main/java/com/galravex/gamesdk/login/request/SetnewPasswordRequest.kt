/*
 * Describes the modify-password call: it supplies the path and a Jackson type reference for a
 * ResponseBean whose payload type is left open.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

internal class SetnewPasswordRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setUrl(): String {
        return "/api/user/modifyPassword"
    }


    /**
     * The empty anonymous subclass lets Jackson read the full generic type at runtime, which a
     * plain class literal would lose to erasure.
     */
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {

        }
    }


}
