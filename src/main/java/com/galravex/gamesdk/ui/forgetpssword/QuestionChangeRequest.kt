/*
 * Points a BaseHttpRequest at /user/changePwdByMb, without the /api prefix the phone variant uses,
 * and reads replies as a ResponseBean with an untyped payload.
 */
package com.galravex.gamesdk.ui.forgetpssword

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class QuestionChangeRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setUrl(): String {
        return "/user/changePwdByMb"
    }

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {

        }
    }
}
