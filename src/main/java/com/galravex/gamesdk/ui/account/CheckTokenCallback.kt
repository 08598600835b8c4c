/*
 * Declares success and failure hooks for a token check; the failure side carries a code and
 * message.
 */
package com.galravex.gamesdk.ui.account

import com.galravex.gamesdk.login.bean.LoginBean

interface CheckTokenCallback {

    fun loginSuccess(data: LoginBean?)

    fun loginDefeat(code: Int, msg: String?)
}
