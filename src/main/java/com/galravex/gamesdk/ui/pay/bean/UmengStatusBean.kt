package com.galravex.gamesdk.ui.pay.bean

/**
 * The data of the Umeng settings reply (api/user/um). No caller reads a field of it yet, so it
 * declares none; JsonUtils skips what the reply carries.
 */
class UmengStatusBean
