package com.galravex.gamesdk.utils.bean

/**
 * The data of the init reply; init hands on only the reply's code.
 * No caller reads a field of it yet, so it declares none; JsonUtils skips what the reply carries.
 */
class InitBean
