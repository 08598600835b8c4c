/*
 * Gives BaseHttpRequest the phone-change endpoint path and a Jackson TypeReference, so the reply
 * is parsed as a ResponseBean with an unspecified payload type.
 */
package com.galravex.gamesdk.ui.changephone

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class ChangePhoneRequest : BaseHttpRequest<ResponseBean<*>>(){
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>(){}
    }

    override fun setUrl(): String {

        return "/api/user/changePhone"
    }


}
