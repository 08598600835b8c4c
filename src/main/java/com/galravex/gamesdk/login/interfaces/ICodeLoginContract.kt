/*
 * MVP contract in which the presenter logs in with a phone and a code, and the view's loginSuccess
 * reports success.
 */
package com.galravex.gamesdk.login.interfaces

import com.galravex.gamesdk.base.mvp.IBaseMvpPresenter
import com.galravex.gamesdk.base.mvp.IBaseMvpView

interface ICodeLoginContract {
    interface IView : IBaseMvpView {
        /**
         * 登录成功
         */
        fun loginSuccess()
    }

    interface IPresenter : IBaseMvpPresenter<IView> {
        fun gotoLogin(phone: String, code: String)
    }
}
