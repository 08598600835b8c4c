/*
 * Jackson-mapped response that holds a businessId and a switch value, which defaults to 0.
 */
package com.galravex.gamesdk.login.bean

import com.fasterxml.jackson.annotation.JsonProperty

class InitYiDunBean {
    @JsonProperty("businessId")
    var businessId: String? = null
    @JsonProperty("switch")
    var switch: Int? = 0
}
