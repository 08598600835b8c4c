/*
 * Same shape as VerificationRequest but on the V2 verification-code path. Only the URL differs
 * between the two classes.
 */
package com.galravex.gamesdk.login.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class VerificationTwoRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setUrl(): String {
        return "/api/user/verifyCodeV2"
    }

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {

        }
    }


}
