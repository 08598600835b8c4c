/*
 * Fetches /api/user/protocol and parses its data into a PrivacyBean. setTypeReference is declared
 * nullable yet always returns an instance, and both the response and its payload type allow null.
 */
package com.galravex.gamesdk.ui.privacy

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.gamesdk.login.bean.PrivacyBean
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean

class PrivacyRequest : BaseHttpRequest<ResponseBean<PrivacyBean?>?>() {
    override fun setTypeReference(): TypeReference<*>? {
        return object : TypeReference<ResponseBean<PrivacyBean?>?>() {

        }
    }

    override fun setUrl(): String {
        return "/api/user/protocol"
    }
}
