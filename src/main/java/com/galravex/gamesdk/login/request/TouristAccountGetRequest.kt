/*
 * Describes the guest registration call to /api/user/guestReg. The reply is typed as
 * ResponseBean<TouristAccountBean>, so the payload deserializes into that bean instead of staying
 * an untyped map.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.TouristAccountBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

/**
 * @Describe
 *
 *
 * 获取游客账号
 *
 * @RequestUrl
 * /api/user/guestReg
 */
internal class TouristAccountGetRequest : BaseHttpRequest<ResponseBean<TouristAccountBean>>() {

    override fun setUrl(): String {
        return "/api/user/guestReg"
    }


    /**
     * The type argument here should match the class's own generic parameter, so the decoded object
     * fits the callback type.
     */
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<TouristAccountBean>>() {

        }
    }

}
