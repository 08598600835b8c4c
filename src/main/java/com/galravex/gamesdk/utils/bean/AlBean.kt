/*
 * Jackson fills this from the JSON keys saf_appid and switch; switch stays 0 when absent.
 */
package com.galravex.gamesdk.utils.bean

import com.fasterxml.jackson.annotation.JsonProperty

//switch  saf_appid
class AlBean {
    @JsonProperty("saf_appid")
    var saf_appid: String? = null

    @JsonProperty("switch")
    var switch = 0
}
