/*
 * MVP contract for verifying a phone and a code for a uid; success reaches the view as
 * changeSuccess.
 */
package com.galravex.gamesdk.login.interfaces

import com.galravex.gamesdk.base.mvp.IBaseMvpPresenter
import com.galravex.gamesdk.base.mvp.IBaseMvpView

interface VerificationContract {
    interface IView : IBaseMvpView {
        /**
         * 验证成功
         */
        fun changeSuccess()
    }

    interface IPresenter : IBaseMvpPresenter<IView> {
        fun gotoVerification(phone: String, code: String, uid: String)
    }
}
