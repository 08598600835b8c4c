/*
 * MVP contract for registering with a phone and a code; its view adds nothing to IBaseMvpView.
 */
package com.galravex.gamesdk.login.interfaces

import com.galravex.gamesdk.base.mvp.IBaseMvpPresenter
import com.galravex.gamesdk.base.mvp.IBaseMvpView

interface ICodeRegisterContract {
    interface IView : IBaseMvpView

    interface IPresenter : IBaseMvpPresenter<IView> {
        fun gotoRegister(phone: String, code: String)
    }
}
