/*
 * MVP contract in which the presenter changes a phone using the old phone, the new phone and a
 * verification code, and the view is told through changeSuccess.
 */
package com.galravex.gamesdk.login.interfaces

import com.galravex.gamesdk.base.mvp.IBaseMvpPresenter
import com.galravex.gamesdk.base.mvp.IBaseMvpView

interface IChangePhoneContract2 {
    interface IView : IBaseMvpView {
        /**
         * 修改成功
         */
        fun changeSuccess()
    }

    interface IPresenter : IBaseMvpPresenter<IView> {
        fun gotoChange(old_phone: String, new_phone: String, code: String)
    }
}
