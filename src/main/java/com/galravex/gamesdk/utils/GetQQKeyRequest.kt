/*
 * Supplies the path and response type for the getKfQqGroup call; BaseHttpRequest reads these to
 * send it and parse replies.
 */
package com.galravex.gamesdk.utils

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.utils.bean.QQkeyBean

class GetQQKeyRequest: BaseHttpRequest</*出参*/ResponseBean<QQkeyBean>>() {
    /**
     * The anonymous subclass keeps the full generic type for Jackson despite erasure.
     */
    override fun setTypeReference(): TypeReference<*> = object : TypeReference<ResponseBean<QQkeyBean>>() {}

    override fun setUrl(): String = "/api/user/getKfQqGroup"
}
