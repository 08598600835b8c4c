package com.galravex.gamesdk.login.bean

/**
 * The data of the privacy reply.
 * No caller reads a field of it yet, so it declares none; JsonUtils skips what the reply carries.
 */
class PrivacyBean
