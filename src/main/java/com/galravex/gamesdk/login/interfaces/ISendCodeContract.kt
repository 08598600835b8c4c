/*
 * MVP contract for sending a code to a phone; the presenter is generic over any IView subtype.
 */
package com.galravex.gamesdk.login.interfaces

import com.galravex.gamesdk.base.mvp.IBaseMvpPresenter
import com.galravex.gamesdk.base.mvp.IBaseMvpView

interface ISendCodeContract {
    interface IView : IBaseMvpView

    interface IPresenter<T : IView> : IBaseMvpPresenter<T> {
        fun sendCode(phone: String)
    }
}
