/*
 * Requests /api/pay/orderPlace, the path shared with NowPayRequest, with the payload declared
 * nullable. Kotlin nullability is not kept in JVM generic signatures, so Jackson sees the same
 * target type for both requests.
 */
package com.galravex.gamesdk.ui.pay.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.ui.pay.bean.PayResponseBean

/**
 * 支付信息获取
 */
class PayRequest : BaseHttpRequest<ResponseBean<PayResponseBean?>>() {

    override fun setUrl(): String {
        return "/api/pay/orderPlace"
    }

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<PayResponseBean?>>() {

        }
    }
}
