/*
 * Jackson-mapped payload that holds a repor_id and a times value.
 */
package com.galravex.gamesdk.login.bean

import com.fasterxml.jackson.annotation.JsonProperty

class JuLiangBean {
    @JsonProperty("repor_id")
    var repor_id: Int? = null
    @JsonProperty("times")
    var times: Long? = null
}
