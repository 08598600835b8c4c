/*
 * MVP contract in which the presenter sends a code to a phone and then binds with phone and code;
 * the view gets bindSuccess.
 */
package com.galravex.gamesdk.login.interfaces

import com.galravex.gamesdk.base.mvp.IBaseMvpPresenter
import com.galravex.gamesdk.base.mvp.IBaseMvpView

interface IBindPhoneContract {
    interface IView : IBaseMvpView {
        /**
         * 绑定成功
         */
        fun bindSuccess()
    }

    interface IPresenter : IBaseMvpPresenter<IView> {
        fun gotoBind(phone: String, code: String)

        fun sendCode(phone: String)
    }
}
