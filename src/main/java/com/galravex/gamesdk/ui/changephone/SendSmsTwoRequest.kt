/*
 * Same as SendSmsRequest except for the endpoint path. Gives BaseHttpRequest the URL and a Jackson
 * TypeReference that parses replies into a ResponseBean.
 */
package com.galravex.gamesdk.ui.changephone

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class SendSmsTwoRequest : BaseHttpRequest<ResponseBean<*>>(){
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>(){}
    }

    override fun setUrl(): String {

        return "/api/user/sendSms"
    }


}
