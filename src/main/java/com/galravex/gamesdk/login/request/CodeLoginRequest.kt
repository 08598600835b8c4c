/*
 * Reuses LoginRequest's LoginBean reply parsing and changes only the endpoint path.
 */
package com.galravex.gamesdk.login.request

/**
 * Describe: 请求验证码登录
 */
class CodeLoginRequest : LoginRequest() {
    override fun setUrl(): String {
        return "/api/user/phoneLogin"
    }
}
