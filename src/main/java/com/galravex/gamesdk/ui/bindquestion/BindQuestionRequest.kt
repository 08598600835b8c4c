/*
 * Gives BaseHttpRequest the endpoint path and a Jackson TypeReference so the security-question
 * binding call from BindQuestionActivity is parsed into a ResponseBean.
 */
package com.galravex.gamesdk.ui.bindquestion

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class BindQuestionRequest : BaseHttpRequest<ResponseBean<*>>(){
    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>(){}
    }

    override fun setUrl(): String {

        return "/user/bindPhoneByMb"
    }


}
