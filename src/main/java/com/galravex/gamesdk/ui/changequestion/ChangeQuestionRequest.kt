/*
 * Points a BaseHttpRequest at /user/changeMb and reads replies as a ResponseBean with any payload
 * type. The anonymous TypeReference subclass keeps that generic type available at runtime.
 */
package com.galravex.gamesdk.ui.changequestion

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class ChangeQuestionRequest : BaseHttpRequest<ResponseBean<*>>() {

    override fun setUrl(): String {
        return "/user/changeMb"
    }

    override fun setTypeReference(): TypeReference<*> {
        return object : TypeReference<ResponseBean<*>>() {

        }
    }
}
