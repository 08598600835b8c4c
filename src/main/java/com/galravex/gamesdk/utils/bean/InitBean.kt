package com.galravex.gamesdk.utils.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The data of the init reply; init hands on only the reply's code. No caller reads a field of it yet, so it declares none and skips what the reply carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class InitBean
