/*
 * One chat service entry in a login reply, with its type and number as strings.
 */
package com.galravex.gamesdk.login.bean

import com.fasterxml.jackson.annotation.JsonProperty

class ServiceBean {
    @JsonProperty("chat_service_type")
    var chat_service_type: String? = null
    @JsonProperty("chat_service_number")
    var chat_service_number: String? = null
}
