/*
 * MVP contract for password login. The presenter loads saved PasswordLoginAccountEntity rows, logs
 * in with an account, a password and a device id, and can start keyRegister. The view reports
 * login success and fills in or fails to fill the account fields.
 */
package com.galravex.gamesdk.login.interfaces

import com.galravex.gamesdk.base.mvp.IBaseMvpPresenter
import com.galravex.gamesdk.base.mvp.IBaseMvpView
import com.galravex.gamesdk.db.entity.PasswordLoginAccountEntity

interface IPasswordLoginContract {
    interface IView : IBaseMvpView {
        /**
         * 登录成功
         */
        fun loginSuccess()

        /**
         * 获取账号成功
         */
        fun getAccountSuccess(account: String, password: String)

        /**
         * isShow shows or hides the drop-down list of saved accounts.
         */
        fun showAccountDropDownList(isShow: Boolean)

        /**
         * 获取账号失败
         */
        fun getAccountDefeat()
    }

    interface IPresenter : IBaseMvpPresenter<IView> {
        fun getLoginAccount(): List<PasswordLoginAccountEntity>

        fun gotoLogin(account: String, password: String, device_id: String)

        fun keyRegister()
    }
}
