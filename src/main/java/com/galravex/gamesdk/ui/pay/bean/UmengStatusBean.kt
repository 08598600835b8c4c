package com.galravex.gamesdk.ui.pay.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The data of the Umeng settings reply (api/user/um). No caller reads a field of it yet, so it
 * declares none and skips what the reply carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class UmengStatusBean
