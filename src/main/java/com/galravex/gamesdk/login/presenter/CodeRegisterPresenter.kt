/*
 * Registers an account from a phone number and verification code through
 * RegisterModel.codeRegister. On success it clears every activity through
 * BaseActivity.clearAllActivity without calling the view or saving anything locally. Failure shows
 * the server message as a toast.
 */
package com.galravex.gamesdk.login.presenter

import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.interfaces.ICodeRegisterContract
import com.galravex.gamesdk.login.model.RegisterModel
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.utils.ToastUtils

class CodeRegisterPresenter : BaseMvpPresenter<ICodeRegisterContract.IView>(),
    ICodeRegisterContract.IPresenter {

    private val mRegisterModel: RegisterModel = RegisterModel()

    override fun initAfterView() {
        super.initAfterView()
        mRegisterModel.setCallback(object : RegisterModel.ICallback {
            // The returned LoginBean is not read; clearing the activity stack is the whole success
            // handling.
            override fun registerSuccess(data: ResponseBean<LoginBean>) {
                BaseActivity.clearAllActivity()
            }

            override fun registerDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
            }
        })
    }

    override fun gotoRegister(phone: String, code: String) {
        val map = mutableMapOf<String, Any>()
        map["phone"] = phone
        map["code"] = code
        mRegisterModel.codeRegister(map)
    }
}
