/*
 * Describes the call at the forgetPasswordV3 path. Its reply is read as a ResponseBean carrying
 * ChangePhoneBean data, as the type reference below declares.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.ChangePhoneBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class ChangePassWordRequest : BaseHttpRequest<ResponseBean<ChangePhoneBean>>() {

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<ChangePhoneBean>>() {}
    }

    override fun setUrl(): String {
        return "/api/user/forgetPasswordV3"
    }
}
