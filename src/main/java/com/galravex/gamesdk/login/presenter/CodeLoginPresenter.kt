/*
 * Logs in with a phone number and verification code. gotoLogin builds the request map for
 * LoginModel, and the callback set in initAfterView notifies the view and toasts on success, or
 * toasts the server message on failure.
 */
package com.galravex.gamesdk.login.presenter

import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.login.interfaces.ICodeLoginContract
import com.galravex.gamesdk.login.model.LoginModel
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.utils.ToastUtils

class CodeLoginPresenter : BaseMvpPresenter<ICodeLoginContract.IView>(),
    ICodeLoginContract.IPresenter {

    private val mLoginModel: LoginModel = LoginModel()

    override fun initAfterView() {
        super.initAfterView()
        mLoginModel.setCallback(object : LoginModel.ICallback {
            override fun loginSuccess() {
                view.loginSuccess()
                ToastUtils.show("登录成功")
            }

            override fun loginDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
            }
        })
    }

    /**
     * The map carries only "phone" and "code"; no token or device id is added for this login path.
     */
    override fun gotoLogin(phone: String, code: String) {
        val map = mutableMapOf<String, Any>()
        map["phone"] = phone
        map["code"] = code
        mLoginModel.sendCodeLoginRequest(map)
    }
}
