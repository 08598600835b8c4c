/*
 * Account and password from a reply; absent keys stay empty strings.
 */
package com.galravex.gamesdk.login.bean

import com.fasterxml.jackson.annotation.JsonProperty

class TouristAccountBean {
    @JsonProperty("account")
    var account: String = ""
    @JsonProperty("password")
    var password: String = ""
}
