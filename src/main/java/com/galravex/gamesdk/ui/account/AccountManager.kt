/*
 * Revalidates the stored session with the server. It shows a blocking progress dialog, sends
 * CheckTokenRequest, and on success saves the returned user fields to LoginSp and reports the
 * login. On failure it clears the saved login and opens the password login screen.
 */
package com.galravex.gamesdk.ui.account

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent

import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.view.PasswordLoginActivity
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.GameSDkConstant

/**
 *一些用户账号操作
 */
object AccountManager {


    /**
     * 刷新用户信息，刷新通用token
     */
    fun RefreshToken(context: Context) {
        val checkTokenRequest = CheckTokenRequest()
        // ProgressDialog needs a context that can host a window, so callers should pass an
        // Activity.
        val dialog = ProgressDialog.show(context, "提示", "正在登录，请稍后")
        // The callback is registered before sendPostRequest so that a reply cannot arrive with no
        // handler.
        checkTokenRequest.setCallback(object : BaseHttpRequest.Callback<ResponseBean<LoginBean>>() {
            override fun onRequestSuccess(data: ResponseBean<LoginBean>?) {
                dialog.dismiss()
                // With a null body, the dialog closes but nothing is saved and no login callback
                // fires.
                data?.let {
                    LoginSp.saveLoginInfo(
                        it.data.uid,
                        it.data.token,
                        it.data.userName,
                        it.data.mobile,
                        it.data.ageStatus,
                        it.data.open_chat_service,
                        it.data.chat_service
                    )
                    GameSDkConstant.callbackLoginSuccess(it.data)
                }
            }

            // The saved login is cleared first, so the password screen starts without a stale
            // session.
            override fun onRequestDefeat(data: ResponseBean<*>?) {
                LoginSp.clearLogin()
                dialog.dismiss()
                context.startActivity(Intent(context, PasswordLoginActivity::class.java))
            }
        })
        checkTokenRequest.sendPostRequest()
    }


}
