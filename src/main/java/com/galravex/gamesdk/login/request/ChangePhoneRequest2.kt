/*
 * Describes the call that edits the bound phone number. It fixes only the path, and the reply's
 * data is left untyped.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

/**
 * Describe: 修改绑定手机号
 */
class ChangePhoneRequest2 : BaseHttpRequest<ResponseBean<*>?>() {

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>?>() {}
    }

    override fun setUrl(): String {
        return "/api/user/editBindingPhone"
    }
}
