/*
 * Login reply data parsed by Jackson; each field maps to the JSON key in its annotation, and
 * absent keys keep the defaults shown.
 */
package com.galravex.gamesdk.login.bean

import com.fasterxml.jackson.annotation.JsonProperty

class LoginBean {
    @JsonProperty("uid")
    var uid: String? = null
    @JsonProperty("token")
    var token: String? = null
    @JsonProperty("userName")
    var userName: String? = null
    @JsonProperty("mobile")
    var mobile: String? = null
    @JsonProperty("ageStatus")
    var ageStatus: Int? = 0
    @JsonProperty("open_chat_service")
    var open_chat_service: Int? = 0
    /**
     * Parsed from a JSON array of objects with chat_service_type and chat_service_number.
     */
    @JsonProperty("chat_service")
    var chat_service: List<ServiceBean>? = null

    /**
     * 1 when the player was registered just now; the register models set it.
     */
    @JsonProperty("reigster")
    var reigster: Int = 0
}
