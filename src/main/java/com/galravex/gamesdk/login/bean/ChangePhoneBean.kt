/*
 * Reply data carrying only the uid, read from JSON key uid.
 */
package com.galravex.gamesdk.login.bean

import com.fasterxml.jackson.annotation.JsonProperty

class ChangePhoneBean {
    @JsonProperty("uid")
    var uid: String? = null
}
