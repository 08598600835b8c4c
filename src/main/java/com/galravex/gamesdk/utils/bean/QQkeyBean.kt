/*
 * Holds one nullable string read from the JSON key groupKey.
 */
package com.galravex.gamesdk.utils.bean

import com.fasterxml.jackson.annotation.JsonProperty

class QQkeyBean {
    @JsonProperty("groupKey")
    var groupKey: String? = null
}
