/*
 * Supplies the payResult endpoint path and the response type BaseHttpRequest needs to deserialize
 * each reply into ResponseBean<PayResponseBean>.
 */
package com.galravex.gamesdk.utils

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.ui.pay.bean.PayResponseBean

class PayStatusRequest : BaseHttpRequest</*出参*/ResponseBean<PayResponseBean>>() {

    override fun setTypeReference(): TypeReference<*> {
        // An anonymous subclass keeps the full generic type readable by Jackson at runtime.
        return object : TypeReference<ResponseBean<PayResponseBean>>() {}
    }

    override fun setUrl(): String = "/api/pay/payResult"
}
