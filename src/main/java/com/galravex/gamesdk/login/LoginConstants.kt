/*
 * Shared login-flow constants: bundle keys, the login activity's request and result codes,
 * registration types, and a mutable isLogin flag.
 */
package com.galravex.gamesdk.login

/**
 * CODE_LOGIN_RESULT is -1, the same value as Activity.RESULT_OK.
 */
object LoginConstants {

    /**
     * account
     */
    const val ACCOUNT = "account"
    /**
     * password
     */
    const val PASSWORD = "password"
    /**
     * LoginActivity的requestCode
     */
    const val CODE_LOGIN_REQUEST = 1
    /**
     * LoginActivity的resultCode
     */
    const val CODE_LOGIN_RESULT = -1

    /**
     * 是否登录成功
     */
    var isLogin: Boolean = false

    /**
     * 快速注册
     */
    const val REGISTER_TYPE_TOURIST = 0
    /**
     * 密码注册
     */
    const val REGISTER_TYPE_PASSWORD = 1
    /**
     * 手机号注册
     */
    const val REGISTER_TYPE_PHONE = 2

    const val IS_REGISTER = 1//已注册
}
