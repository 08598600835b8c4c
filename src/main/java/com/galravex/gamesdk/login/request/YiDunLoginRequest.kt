/*
 * Describes the YiDun login call. It decodes the reply into ResponseBean<LoginBean>, the same
 * payload type that CheckTokenRequest uses.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

/**
 * @Describe 网易云盾登录
 */
class YiDunLoginRequest : BaseHttpRequest<ResponseBean<LoginBean>>() {

    override fun setUrl(): String {
        return "/api/user/userYidunLogin"
    }


    /**
     * Unlike the other requests, this override narrows the return type to the concrete
     * TypeReference, which Kotlin allows as a covariant override.
     */
    override fun setTypeReference(): TypeReference<ResponseBean<LoginBean>> {
        return object : TypeReference<ResponseBean<LoginBean>>() {

        }
    }

}
