/*
 * Describes the password login call and its LoginBean reply parsing. The class is open so that
 * subclasses can keep the parsing and change the path.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

/**
 * Describe: 请求通用登录 PASSWORD LOGIN
 */
open class LoginRequest : BaseHttpRequest<ResponseBean<LoginBean>>() {


    /**
     * CodeLoginRequest inherits this type reference, so both login paths read replies as
     * ResponseBean of LoginBean.
     */
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<LoginBean>>() {}
    }

    override fun setUrl(): String {
        return "/api/user/login"
    }
}
