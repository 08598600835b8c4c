/*
 * Points a BaseHttpRequest at /api/pay/orderPlace, the same path PayRequest uses, and parses the
 * reply data into a non-null PayResponseBean type.
 */
package com.galravex.gamesdk.ui.pay.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.ui.pay.bean.PayResponseBean

class NowPayRequest  : BaseHttpRequest<ResponseBean<PayResponseBean>>() {


    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<PayResponseBean>>() {
        }
    }

    override fun setUrl(): String {
        return "/api/pay/orderPlace"
    }
}
