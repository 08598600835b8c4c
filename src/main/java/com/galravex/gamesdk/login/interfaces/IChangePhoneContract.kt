/*
 * MVP contract in which the presenter changes a phone starting from a username, and the view is
 * told through changeSuccess.
 */
package com.galravex.gamesdk.login.interfaces

import com.galravex.gamesdk.base.mvp.IBaseMvpPresenter
import com.galravex.gamesdk.base.mvp.IBaseMvpView

interface IChangePhoneContract {
    interface IView : IBaseMvpView {
        /**
         * 修改成功
         */
        fun changeSuccess()
    }

    interface IPresenter : IBaseMvpPresenter<IView> {
        fun gotoChange(username: String)
    }
}
