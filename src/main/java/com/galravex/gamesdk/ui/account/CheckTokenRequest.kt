/*
 * Describes the token check call to /api/user/checkToken. Its reply is decoded as
 * ResponseBean<LoginBean>, and AccountManager.RefreshToken relies on that type in its callback.
 */
package com.galravex.gamesdk.ui.account

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

/**
 * @RequestUrl /api/user/checkToken
 */
class CheckTokenRequest : BaseHttpRequest<ResponseBean<LoginBean>>() {

    override fun setUrl(): String {
        return "/api/user/checkToken"
    }

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<LoginBean>>() {

        }
    }

}
