/*
 * MVP contract for setting a new password for a phone, with success reported back through
 * setSuccess.
 */
package com.galravex.gamesdk.login.interfaces

import com.galravex.gamesdk.base.mvp.IBaseMvpPresenter
import com.galravex.gamesdk.base.mvp.IBaseMvpView

interface ISetPasswordContract {
    interface IView :IBaseMvpView{
        fun setSuccess()
    }

    interface IPresenter :IBaseMvpPresenter<IView>{
        fun gotoSetPassword(phone: String, newpassword: String)
    }
}
