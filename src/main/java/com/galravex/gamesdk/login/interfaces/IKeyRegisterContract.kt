/*
 * MVP contract in which the view hands a Bundle to the presenter through getData. The presenter
 * exposes an account and a password, either of which may be null, and gotoRegister submits them.
 */
package com.galravex.gamesdk.login.interfaces

import android.os.Bundle

import com.galravex.gamesdk.base.mvp.IBaseMvpPresenter
import com.galravex.gamesdk.base.mvp.IBaseMvpView

interface IKeyRegisterContract {
    interface IView : IBaseMvpView {
        fun getData():Bundle
    }

    interface IPresneter : IBaseMvpPresenter<IView> {
        /**
         * 获取账号
         */
        fun getAccount(): String?

        /**
         * 获取密码
         */
        fun getPassword(): String?

        /**
         * 去注册
         */
        fun gotoRegister(account: String, password: String)
    }
}
