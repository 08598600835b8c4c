/*
 * Drives phone binding with two models. One sends a verification code to a number, and the other
 * submits the number, the code and the stored uid and token to bind them. Replies reach the user
 * only through the callbacks registered in initAfterView, so that method has to run before
 * sendCode or gotoBind for results to be handled here. Every outcome shows a toast, and only a
 * successful bind also calls the view.
 */
package com.galravex.gamesdk.login.presenter

import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.login.interfaces.IBindPhoneContract
import com.galravex.gamesdk.login.model.BindPhoneModel
import com.galravex.gamesdk.login.model.SendCodeModel
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.ToastUtils

class BindPhonePresenter : BaseMvpPresenter<IBindPhoneContract.IView>(), IBindPhoneContract.IPresenter {

    private val mModel: SendCodeModel = SendCodeModel()
    private val mBindPhoneModel: BindPhoneModel = BindPhoneModel()

    override fun initAfterView() {
        mModel.setCallback(object : SendCodeModel.ICallback {
            override fun sendCodeSuccess() {
                ToastUtils.show("发送成功")
            }

            override fun sendCodeDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
            }
        })
        mBindPhoneModel.setCallback(object : BindPhoneModel.ICallback {
            override fun bindSuccess() {
                view.bindSuccess()
                ToastUtils.show("绑定成功")
            }

            override fun bindDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
            }
        })
    }

    override fun sendCode(phone: String) {
        mModel.sendCode(phone)
    }

    /**
     * The uid and token are read from LoginSp when this is called, so the bind targets whichever
     * account is stored at that moment.
     */
    override fun gotoBind(phone: String, code: String) {
        val map = mutableMapOf<String, Any>()
        map["phone"] = phone
        map["code"] = code
        map["uid"] = LoginSp.uid
        map["token"] = LoginSp.token
        mBindPhoneModel.sendBindRequest(map)
    }
}
