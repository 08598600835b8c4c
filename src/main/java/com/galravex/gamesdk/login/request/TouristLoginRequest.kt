/*
 * Describes the guest login call to /api/user/yk_register. Its response type is
 * ResponseBean<TouristLoginBean>, captured through an anonymous TypeReference for Jackson.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.TouristLoginBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

/**
 * @Describe
 *
 *
 * 游客登录
 *
 * @RequestUrl
 * /api/user/yk_register
 */
internal class TouristLoginRequest : BaseHttpRequest<ResponseBean<TouristLoginBean>>() {

    override fun setUrl(): String {
        return "/api/user/yk_register"
    }


    /**
     * If the payload bean changes, change both this type argument and the class's BaseHttpRequest
     * parameter.
     */
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<TouristLoginBean>>() {

        }
    }


}
