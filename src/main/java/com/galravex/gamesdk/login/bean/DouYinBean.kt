package com.galravex.gamesdk.login.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The data of the ByteDance settings reply. No caller reads a field of it yet, so it declares none and skips what the reply carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class DouYinBean
